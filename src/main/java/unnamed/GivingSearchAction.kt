/*
 * Acts as a (UserBean) -> Unit callback for the giving search page: KIND_PROFILE opens the user's
 * profile, and any other kind shows the card giving dialog, which needs the fragment's bundleUuid
 * to be non-null.
 */
package unnamed

import com.velvoto.crucio.feature.milerex.giving.MilerexCardGivingDialog
import com.velvoto.crucio.feature.milerex.giving.MilerexGivingSearchPageFragment
import com.velvoto.crucio.feature.profile.user.ProfileUserFragment

class GivingSearchAction(
    private val fragment: MilerexGivingSearchPageFragment,
    private val kind: Byte
) : (UserBean) -> Unit {
    override fun invoke(user: UserBean) {
        // A kind of 1 takes the dialog branch.
        when (kind) {
            KIND_PROFILE -> ProfileUserFragment.start(fragment.requireActivity(), user.uuid)
            else -> MilerexCardGivingDialog.newInstance(user, fragment.bundleUuid!!)
                .showIfAbsent(MilerexCardGivingDialog::class.java, fragment.parentFragmentManager)
        }
    }

    companion object {
        const val KIND_PROFILE: Byte = 0
    }
}
