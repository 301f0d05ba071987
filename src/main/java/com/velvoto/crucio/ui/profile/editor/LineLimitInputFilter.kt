/*
 * Limits how many lines an EditText can hold and stops empty lines from being typed, by checking
 * each edit against the text already there. The filter counts line breaks in the current text to
 * get its line count. A single typed break is rejected when the limit is reached, at the very
 * start, or right after another break. Pasted text is cleaned by collapsing its breaks and
 * trimming them to fit the limit.
 */
package com.velvoto.crucio.ui.profile.editor

import android.text.InputFilter
import android.text.Spanned
import java.util.regex.Pattern

class LineLimitInputFilter(private val maxLineCount: Int) : InputFilter {
    companion object {
        private val newlinePattern = Pattern.compile("\n")
    }

    /**
     * Counts newline characters, not lines: "a\nb" gives 1, and an empty string gives 0.
     */
    fun countLines(srcText: String): Int {
        val matcher = newlinePattern.matcher(srcText)
        var count = 0
        while (matcher.find()) {
            count++
        }
        return count
    }

    override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        // An empty source is a deletion, which is never limited; returning null accepts the edit
        // as is.
        if (source.isEmpty()) {
            return null
        }

        val currentText = dest.toString()
        // Lines are breaks plus one, counted over the whole current text: "a\nb" is 2 lines.
        val currentLineCount = countLines(currentText) + 1
        val sourceStr = source.toString()
        val isNewline = sourceStr == "\n"

        if (isNewline && currentLineCount >= maxLineCount) {
            return ""
        }
        if (dstart == 0 && isNewline) {
            return ""
        }
        if (dstart > 0) {
            // Only the character before the cursor is checked, so this blocks typing a second
            // break directly after one.
            val charBeforeCursor = currentText.substring(dstart - 1, dstart)
            if (charBeforeCursor == "\n" && isNewline) {
                return ""
            }
        }
        // Pasted text loses leading breaks and runs collapse: "\n\na\n\n\nb" becomes "a\nb".
        // Only as many breaks as still fit under the limit are kept.
        if (!isNewline && source.contains("\n")) {
            val collapsed = sourceStr.replace(Regex("^(\n)+"), "").replace(Regex("(\n){2,}"), "\n")
            var allowed = maxLineCount - currentLineCount
            // The || short-circuits, so only break characters use up the allowance: with a limit
            // of 6 and 5 current lines, "a\nb\nc" becomes "a\nbc".
            return collapsed.filter { it != '\n' || allowed-- > 0 }
        }
        return null
    }
}
