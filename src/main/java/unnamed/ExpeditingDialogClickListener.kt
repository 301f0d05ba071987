/*
 * Handles a click in the UGC expediting dialog. Index 0 only dismisses the dialog, while any other
 * index first asks the available view models to expedite the story.
 */
package unnamed

import android.view.View
import com.velvoto.crucio.feature.ugc.dialogs.UgcRequestExpeditingDialog

// index 0 only closes the dialog; any other value requests expediting first
class ExpeditingDialogClickListener(
    val dialog: UgcRequestExpeditingDialog,
    val index: Byte
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (index) {
            0.toByte() -> dialog.dismissAllowingStateLoss()
            else -> {
                // Both view models are nullable, and each is skipped when absent, so both, one or
                // neither may act.
                dialog.ugcDetailViewModel?.requestUgcStoryExpediting(dialog.storyUuid)
                dialog.ugcSubmitViewModel?.expediteSubmit()
                dialog.dismissAllowingStateLoss()
            }
        }
    }
}
