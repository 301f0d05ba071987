/*
 * Changes the fragment's toolbar title as its bottom sheet slides: at offset 0.7 or above it shows
 * the role-name formatted title, and below that the plain title. Nothing happens without a view
 * lifecycle or a loaded role, and state changes are ignored.
 */
package unnamed

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.velvoto.crucio.R
import com.velvoto.crucio.feature.role.rank.RoleUserLeaderBoardRankFragment

class RoleRankBottomSheetCallback(private val fragment: RoleUserLeaderBoardRankFragment) : BottomSheetBehavior.BottomSheetCallback() {
    override fun onStateChanged(bottomSheet: View, newState: Int) {}

    override fun onSlide(bottomSheet: View, slideOffset: Float) {
        if (!fragment.hasViewLifecycle()) {
            return
        }

        if (fragment.roleUserLeaderBoardRankRepository.role == null) {
            return
        }

        // Example: offset 0.69 keeps the plain title, while 0.7 switches to the role-name title.
        if (slideOffset >= 0.7) {
            fragment.binding.toolbar.title = fragment.getString(R.string.role_user_leader_board_rank_format, fragment.roleUserLeaderBoardRankRepository.role.name)
        } else {
            fragment.binding.toolbar.title = fragment.getString(R.string.role_user_leader_board_rank)
        }
    }
}
