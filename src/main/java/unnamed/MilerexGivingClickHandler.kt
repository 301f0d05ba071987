/*
 * Serves as a per-user callback for MilerexGivingUserFollowingFragment; the kind fixed at
 * construction decides whether invoking it opens that user's profile or the card giving dialog.
 */
package unnamed

import com.velvoto.crucio.feature.milerex.giving.MilerexCardGivingDialog
import com.velvoto.crucio.feature.milerex.giving.MilerexGivingUserFollowingFragment
import com.velvoto.crucio.feature.profile.user.ProfileUserFragment
import app.util2.DialogUtils

class MilerexGivingClickHandler(
    val fragment: MilerexGivingUserFollowingFragment,
    val kind: Byte,
) : (UserBean) -> Unit {
    override fun invoke(user: UserBean) {
        // A kind of 0 opens the user's profile; any other value opens the card giving dialog for
        // this milerex.
        when (kind) {
            0.toByte() -> {
                // requireActivity throws if the fragment is no longer attached, so invoke must run
                // only while it is.
                ProfileUserFragment.start(
                    fragment.requireActivity(),
                    user.uuid
                )
            }
            else -> {
                // The dialog goes on the fragment's parent FragmentManager and gets the fragment's
                // milerexUuid.
                DialogUtils.showDialog(
                    MilerexCardGivingDialog.newInstance(user, fragment.milerexUuid),
                    MilerexCardGivingDialog::class.java,
                    fragment.parentFragmentManager
                )
            }
        }
    }
}
