/*
 * Click listener for TimeUpActivity: kind 0 only runs the back-press callback, while any other
 * kind first marks the repository completed and then runs it.
 */
package unnamed

import android.view.View
import com.velvoto.crucio.feature.story.timeup.TimeUpActivity

class TimeUpClickListener(
    private val activity: TimeUpActivity,
    private val kind: Byte,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind.toInt()) {
            0 -> activity.backPressedCallback.handleOnBackPressed()

            else -> {
                activity.repository.isCompleted = true
                activity.backPressedCallback.handleOnBackPressed()
            }
        }
    }
}
