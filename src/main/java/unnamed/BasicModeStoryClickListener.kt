/*
 * Routes clicks in the basic-mode story activity by type code: 1 opens the more menu, 2 the
 * presenter's chapter dialog, and anything else finishes the activity.
 */
package unnamed

import android.view.View

import com.velvoto.crucio.feature.story.basicmode.AppBasicModeStoryActivity

class BasicModeStoryClickListener(val activity: AppBasicModeStoryActivity, val type: Byte) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (type) {
            0.toByte() -> activity.finish()
            1.toByte() -> activity.showMoreMenu()
            2.toByte() -> activity.presenter.showStoryChapterDialog()
            else -> activity.finish()
        }
    }
}
