package unnamed

import android.view.View
import com.velvoto.crucio.R
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.feature.login.LandingActivity
import com.velvoto.crucio.feature.role.donate.RoleDonateGiftFragment
import com.velvoto.crucio.feature.role.rank.RoleUserLeaderBoardRankFragment
import ui.tooltip.TipPopup

/**
 * Click handler for the role rank screen: mode 0 closes the screen, mode 1 opens the
 * donate gift dialog (login required), any other mode shows the rank tip on the clicked view.
 */
class RoleRankClickListener(private val fragment: RoleUserLeaderBoardRankFragment, private val mode: Byte) : View.OnClickListener {
    override fun onClick(view: View) {
        when (mode) {
            0.toByte() -> {
                // Closes the host activity itself, not just this fragment.
                fragment.requireActivity().finish()
            }

            1.toByte() -> {
                if (!AuthStore.account.isLoggedIn) {
                    // Logged-out users go to landing instead. This handler never reopens the
                    // dialog, so they must tap again.
                    LandingActivity.landingLauncher.launch(fragment.requireActivity())
                } else {
                    RoleDonateGiftFragment.newInstance(
                        fragment.roleUserLeaderBoardRankRepository.role.uuid,
                        fragment.roleUserLeaderBoardRankRepository.characterUuid
                    ).showIfAbsent(
                        fragment.parentFragmentManager
                    )
                }
            }

            else -> {
                // The tip is anchored to whichever view was clicked.
                val builder = TipPopup.Builder(fragment.requireContext())
                builder.setMessage(R.string.role_user_rank_tip)
                builder.show(view)
            }
        }
    }
}
