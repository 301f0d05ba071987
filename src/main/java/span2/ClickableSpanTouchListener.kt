/*
 * Lets a TextView respond to taps on ClickableSpans. A down on a span records the time and claims
 * the gesture. An up on a span within 300 ms of that down fires the first span's onClick.
 * lastDownTime is the only state shared between the two events.
 */
package span2

import android.text.SpannableString
import android.text.SpannedString
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.view.View
import android.widget.TextView

class ClickableSpanTouchListener : View.OnTouchListener {
    private var lastDownTime = 0L

    /**
     * Returns the spans under the touch point, or null when the view is not a TextView, has no
     * text, or holds text that is neither SpannedString nor SpannableString.
     */
    fun getClickableSpans(view: View, event: MotionEvent): Array<out ClickableSpan>? {
        val textView = view as? TextView ?: return null
        val spanned = textView.text ?: return null

        // Turns view coordinates into layout coordinates by removing padding and adding scroll;
        // e.g. x 120, left padding 20, scrollX 0 gives 100.
        val clickX = event.x.toInt() - textView.totalPaddingLeft + textView.scrollX
        val clickY = event.y.toInt() - textView.totalPaddingTop + textView.scrollY
        val layout = textView.layout
        val line = layout.getLineForVertical(clickY)
        val offset = layout.getOffsetForHorizontal(line, clickX.toFloat())

        return when (spanned) {
            is SpannedString -> spanned.getSpans(offset, offset, ClickableSpan::class.java)
            is SpannableString -> spanned.getSpans(offset, offset, ClickableSpan::class.java)
            else -> return null
        }
    }

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        val action = event.action

        if (action == MotionEvent.ACTION_DOWN) {
            val spans = getClickableSpans(v, event)

            // Only a down on a span consumes the event; otherwise false leaves it to the view.
            if (!spans.isNullOrEmpty()) {
                lastDownTime = System.currentTimeMillis()
                return true
            }
        }

        if (action == MotionEvent.ACTION_UP) {
            // 按下到抬起不超过 300 毫秒才算点击
            val isClick = (System.currentTimeMillis() - lastDownTime) <= 300L
            // Spans are looked up again at the up position, so a press that slides off the span
            // does not click.
            val spans = getClickableSpans(v, event)

            if (isClick && !spans.isNullOrEmpty()) {
                // When spans overlap, only the first one returned is clicked.
                spans[0].onClick(v)
                return true
            }
        }

        return false
    }
}
