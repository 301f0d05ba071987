/*
 * Handles the discuss editor's clicks, with the Byte mode picking the action: a sync-image
 * tooltip, back navigation, submit, or toggling image sync.
 */
package unnamed

import android.view.Gravity
import android.view.View
import com.velvoto.crucio.R
import com.velvoto.crucio.feature.discuss.editor.DiscussEditorActivity
import ui.tooltip.TipPopup

class DiscussEditorClickListener(
    private val activity: DiscussEditorActivity,
    private val mode: Byte
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (mode) {
            0.toByte() -> {
                TipPopup.Builder(activity).apply {
                    setMessage(R.string.discuss_editor_sync_image_tip)
                    // Places the tip above the anchor view and centers it horizontally.
                    gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
                }.show(view)
            }

            1.toByte() -> {
                activity.onBackPressedDispatcher.onBackPressed()
            }

            2.toByte() -> {
                activity.submit()
            }

            else -> {
                // Any mode other than 0, 1 or 2 lands here; the repository flag is flipped first
                // so the view's selected state below reads the new value.
                activity.repository.syncImageEnabled = !activity.repository.syncImageEnabled
                activity.getViewBinding().syncImageView.isSelected = activity.repository.syncImageEnabled
            }
        }
    }
}
