/*
 * Handles clicks for a ProfileDecorationDialog, with the kind byte choosing the action. Kind 0
 * leads the user to buy the item or open the store, kind 1 only closes the dialog, and any other
 * kind opens the store for the item's type. Each branch ends by dismissing the dialog.
 */
package unnamed

import android.view.View
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.feature.decoration.store.DecorationStoreActivity
import com.velvoto.crucio.feature.decoration.store.dialog.DecorationStoreObtainDialog
import com.velvoto.crucio.feature.login.LandingActivity
import com.velvoto.crucio.feature.profile.decoration.dialog.ProfileDecorationDialog

class DecorationDialogClickListener(val dialog: ProfileDecorationDialog, val kind: Byte) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0.toByte() -> {
                // Only the two purchase unlock types go through the obtain dialog, and a
                // signed-out user is sent to LandingActivity instead.
                if (dialog.decorationItem.unlockType == "purchase_with_dmb" || dialog.decorationItem.unlockType == "purchase_with_xyg") {
                    if (AuthStore.getInstance().isLoggedIn) {
                        DecorationStoreObtainDialog.newInstance(dialog.decorationItem).showIfAbsent(DecorationStoreObtainDialog::class.java, dialog.parentFragmentManager)
                    } else {
                        LandingActivity.start(dialog.requireActivity())
                    }
                } else {
                    DecorationStoreActivity.startWithType(dialog.requireContext(), dialog.decorationItem.type)
                }
                // dismissAllowingStateLoss does not throw if the state is already saved, which can
                // happen right after starting another screen.
                dialog.dismissAllowingStateLoss()
            }

            1.toByte() -> {
                dialog.dismissAllowingStateLoss()
            }

            else -> {
                DecorationStoreActivity.startWithType(dialog.requireContext(), dialog.decorationItem.type)
                dialog.dismissAllowingStateLoss()
            }
        }
    }
}
