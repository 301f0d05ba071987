/*
 * Handles clicks inside the review progress dialog. Kind 0 only dismisses it. Any other kind first
 * shows the expediting dialog for the same story uuid through the parent fragment manager, then
 * dismisses.
 */
package unnamed

import android.view.View

import com.velvoto.crucio.feature.ugc.dialogs.UgcRequestExpeditingDialog
import com.velvoto.crucio.feature.ugc.dialogs.UgcReviewProgressDialog

class UgcReviewProgressClickListener(private val dialog: UgcReviewProgressDialog, private val kind: Byte) : View.OnClickListener {
    override fun onClick(view: View) = when (kind.toInt()) {
        0 -> {
            dialog.dismissAllowingStateLoss()
        }
        else -> {
            val storyUuid = dialog.ugcStoryUuid
            showIfAbsent(UgcRequestExpeditingDialog.newInstance(storyUuid), UgcRequestExpeditingDialog::class.java, dialog.parentFragmentManager)
            dialog.dismissAllowingStateLoss()
        }
    }
}
