/*
 * Text field that turns each run of line breaks in typed or pasted text into one blank line,
 * counting the breaks already around the cursor. Setting filters in init replaces any filters the
 * superclass constructor set.
 */
package com.velvoto.crucio.feature.ugc_short.widget

import android.content.Context
import android.text.InputFilter
import android.text.Spanned
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

class SugcEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {
    companion object {
        /**
         * One run may mix \n and \r\n; for example, "\r\n\n" matches once.
         */
        private val newlinePattern = Regex("(\r?\n)+")
    }

    init {
        filters = arrayOf(NewlineCollapseFilter())
    }

    private class NewlineCollapseFilter : InputFilter {
        override fun filter(
            source: CharSequence,
            start: Int,
            end: Int,
            dest: Spanned?,
            dstart: Int,
            dend: Int,
        ): CharSequence? {
            val insertionLength = end - start
            if (insertionLength > 0 && newlinePattern.containsMatchIn(source.subSequence(start, end))) {
                // For example, "a\nb" and "a\n\n\nb" both become "a\n\nb".
                var result = source.subSequence(start, end).replace(newlinePattern, "\n\n")
                if (dest == null) return result
                // Line breaks already beside the cursor count too, so typing or pasting never adds
                // a second blank line in a row.
                val before = dest.subSequence(0, dstart).takeLastWhile { it == '\n' || it == '\r' }.count { it == '\n' }
                val after = dest.subSequence(dend, dest.length).takeWhile { it == '\n' || it == '\r' }.count { it == '\n' }
                // Input made only of breaks is cut to what a blank line still needs: with one
                // break before the cursor a single \n is inserted, and with two nothing is.
                if (result.all { it == '\n' }) return "\n".repeat(maxOf(0, 2 - before - after))
                if (result.startsWith("\n")) result = result.drop(minOf(before, 2))
                if (result.endsWith("\n")) result = result.dropLast(minOf(after, 2))
                return result
            }
            return null
        }
    }
}
