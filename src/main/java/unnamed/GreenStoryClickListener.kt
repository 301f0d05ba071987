/*
 * Click listener whose kind byte picks one action on a GreenStoryActivity: 0 forwards to the
 * presenter's action click, 1 and any unlisted value finish the activity, 2 asks the presenter's
 * view to open the menu, and 3 starts GreenModeFragment.
 */
package unnamed

import android.view.View
import com.velvoto.crucio.feature.greenmode.GreenModeFragment
import com.velvoto.crucio.feature.story.greenstory.GreenStoryActivity

class GreenStoryClickListener(
    val activity: GreenStoryActivity,
    val kind: Byte,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0.toByte() -> activity.presenter.onActionClick()
            1.toByte() -> {
                activity.finish()
            }
            2.toByte() -> activity.presenter.view.onMenuClick()
            3.toByte() -> {
                GreenModeFragment.start(activity)
            }
            else -> {
                activity.finish()
            }
        }
    }
}
