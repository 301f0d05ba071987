package unnamed

import android.text.InputFilter
import android.text.Spanned
import java.util.regex.Pattern

class MaxNewlinesInputFilter(
  private val maxLines: Int
) : InputFilter {
  override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
    if (source.isEmpty()) {
      return null
    }

    // 行数（换行符数量 + 1）
    val lineCount = NEWLINE_PATTERN.matcher(dest.toString()).let {
      var count = 0
      do {
        count++
      } while (it.find())
      count
    }

    // Only a single typed newline counts here; a pasted block containing newlines takes the last
    // branch instead.
    val sourceIsNewline = source.toString() == "\n"

    return when {
      sourceIsNewline && lineCount >= maxLines -> "" // 达到限制，阻止新增换行符
      dstart == 0 && sourceIsNewline -> "" // 阻止在开头输入换行符
      // Reads the character just before the cursor; dstart > 0 keeps substring inside bounds.
      dstart > 0 && dest.toString().substring(dstart - 1, dstart) == "\n" && sourceIsNewline -> "" // 阻止连续输入换行符
      // Pasted text loses leading newlines and runs collapse to one; only as many newlines as
      // still fit under the limit are kept.
      !sourceIsNewline && source.contains("\n") -> {
        // 过滤粘贴的内容
        var allowed = maxLines - lineCount
        source.toString().replace(LEADING_NEWLINES, "").replace(CONSECUTIVE_NEWLINES, "\n").filter { it != '\n' || allowed-- > 0 }
      }

      else -> null
    }
  }

  companion object {
    private val NEWLINE_PATTERN = Pattern.compile("\n") // 单个换行符的正则表达式
    private val LEADING_NEWLINES = "^(\n)+".toRegex() // 开头的换行符
    private val CONSECUTIVE_NEWLINES = "(\n){2,}".toRegex() // 连续的换行符
  }
}
