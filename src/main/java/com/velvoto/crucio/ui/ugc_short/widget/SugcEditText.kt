/*
 * An edit text whose input filter limits line breaks in inserted text, so paragraphs are split by
 * at most one blank line, counting breaks already beside the cursor.
 */
package com.velvoto.crucio.ui.ugc_short.widget

import android.content.Context
import android.text.InputFilter
import android.text.Spanned
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

class SugcEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.editTextStyle,
) : AppCompatEditText(context, attrs, defStyleAttr) {

    class NewlineCollapseFilter : InputFilter {
        override fun filter(
            source: CharSequence,
            start: Int,
            end: Int,
            dest: Spanned,
            dstart: Int,
            dend: Int
        ): CharSequence? {
            // 只处理有文本输入的情况
            if (end - start > 0 && source.subSequence(start, end).contains(newlinePattern)) {
                // 将连续的换行符统一替换为 \n\n（与光标两侧已有的换行合并计算）
                var result = source.subSequence(start, end).replace(newlinePattern, "\n\n")
                // Counts \n in the break run just before the insertion point; after counts the run
                // just after the replaced range.
                val before = dest.subSequence(0, dstart).takeLastWhile { it == '\n' || it == '\r' }.count { it == '\n' }
                val after = dest.subSequence(dend, dest.length).takeWhile { it == '\n' || it == '\r' }.count { it == '\n' }
                // Input made only of breaks gets just enough \n to make two in total: one \n
                // before and none after returns a single \n.
                if (result.all { it == '\n' }) return "\n".repeat(maxOf(0, 2 - before - after))
                // Leading and trailing breaks shrink by the count already on that side, capped at
                // two.
                if (result.startsWith("\n")) result = result.drop(minOf(before, 2))
                if (result.endsWith("\n")) result = result.dropLast(minOf(after, 2))
                return result
            }
            // 返回 null 表示不修改输入内容
            return null
        }
    }

    companion object {
        // 匹配一个或多个换行符（包括 Windows 风格的 \r\n 和 Unix 风格的 \n）
        private val newlinePattern = Regex("(\r?\n)+")
    }

    init {
        // 创建输入过滤器
        filters = arrayOf(NewlineCollapseFilter())
    }
}
