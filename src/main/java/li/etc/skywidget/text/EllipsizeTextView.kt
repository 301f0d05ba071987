/*
 * After each setText, the next measure of a view that is not GONE measures the text with no line
 * limit, compares the line count with targetMaxLines, puts the limit back and tells
 * ellipsizeListener whether the text overflowed. setMaxLines keeps targetMaxLines in step so the
 * unlimited probe can restore it.
 */
package li.etc.skywidget.text

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView

/**
 * 可以监听文本是否被省略的 [androidx.appcompat.widget.AppCompatTextView]
 *
 * 封装： [setMaxLines]，[setText]， [onMeasure]
 */
@SuppressLint("AppCompatCustomView")
class EllipsizeTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : androidx.appcompat.widget.AppCompatTextView(context, attrs) {
    /**
     * Set by setText and cleared by the measure that runs the check, so the listener fires once
     * per text change.
     */
    var ellipsizePending = false

    /**
     * 默认值由 [super.getMaxLines] 初始化
     * 设置 [setMaxLines] 时也跟着调用
     */
    var targetMaxLines = super.getMaxLines()

    /**
     * [getLineCount] > [targetMaxLines] 时，为true
     */
    var ellipsizeListener: ((Boolean) -> Unit)? = null

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // While the view is GONE the check stays pending until a later measure.
        if (ellipsizePending && visibility != View.GONE) {
            ellipsizePending = false

            super.setMaxLines(Int.MAX_VALUE)
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            // Text of 5 lines with targetMaxLines 3 gives lineCount 5 and takes the else branch,
            // which measures again under the limit and reports true; text that fits already has
            // its size from the unlimited pass.
            if (lineCount <= targetMaxLines) {
                super.setMaxLines(targetMaxLines)
                ellipsizeListener?.invoke(false)
            } else {
                super.setMaxLines(targetMaxLines)
                super.onMeasure(widthMeasureSpec, heightMeasureSpec)
                ellipsizeListener?.invoke(true)
            }
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    override fun setMaxLines(maxlines: Int) {
        targetMaxLines = maxlines
        super.setMaxLines(maxlines)
    }

    override fun setText(text: CharSequence?, type: TextView.BufferType?) {
        ellipsizePending = true
        super.setText(text, type)
        requestLayout()
    }
}
