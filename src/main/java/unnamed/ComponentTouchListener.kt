package unnamed

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import com.velvoto.crucio.feature.ai_game.reader.AiGameReaderFragment

/**
 * Touches on a reader list. 1: the game reader pauses its follow-the-end scrolling while a finger
 * drags the list (MOVE) and resumes it on UP or CANCEL. The event is never consumed, so scrolling
 * and the gesture listener still get it.
 */
class ComponentTouchListener(
    private val target: Any,
    private val kind: Int,
) : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        when (kind) {
            1 -> {
                val fragment = target as AiGameReaderFragment
                when (event.action) {
                    MotionEvent.ACTION_MOVE -> fragment.smartScrollPaused = true
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> fragment.smartScrollPaused = false
                }
            }
        }
        return false
    }
}
