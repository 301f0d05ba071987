/*
 * Opens the role detail screen when a leaderboard role entry is clicked. Both type branches read
 * the role's uuid at click time, cast the listener to the page fragment's ClickCallback, take that
 * callback's fragment's activity and launch RoleDetail2Fragment for the uuid. They differ only in
 * which view-holder companion each references, so type 0 and any other value behave alike.
 */
package unnamed;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.velvoto.crucio.feature.discovery.leaderboard.LeaderBoardPageFragment;
import com.velvoto.crucio.feature.discovery.leaderboard.viewholder.LeaderBoardRoleHeaderViewHolder;
import com.velvoto.crucio.feature.discovery.leaderboard.viewholder.LeaderBoardRolePageViewHolder;
import com.velvoto.crucio.feature.role.detail.RoleDetail2Fragment;

public final class LeaderBoardRoleClickListener implements View.OnClickListener {
    public final byte type;

    /**
     * The uuid is read from this bean on each click, not stored at construction.
     */
    public final RoleBean item;
    public final LeaderBoardItemListener target;

    /**
     * Argument order is listener, bean, type; the listener is stored as target.
     */
    public LeaderBoardRoleClickListener(LeaderBoardItemListener listener, RoleBean roleBean, byte type) {
        this.type = type;
        this.target = listener;
        this.item = roleBean;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        LeaderBoardItemListener listener = this.target;
        RoleBean roleBean = this.item;
        switch (this.type) {
            case 0:
                LeaderBoardRoleHeaderViewHolder.Companion headerCompanion = LeaderBoardRoleHeaderViewHolder.Companion;
                String roleUuid = roleBean.getUuid();
                // The listener must be a LeaderBoardPageFragment.ClickCallback, or the cast throws.
                LeaderBoardPageFragment.ClickCallback itemListener = (LeaderBoardPageFragment.ClickCallback) listener;
                RoleDetail2Fragment.Companion companion = RoleDetail2Fragment.Companion;
                // requireActivity throws IllegalStateException if the callback's fragment is no
                // longer attached to an activity, so a click arriving after detach fails here.
                FragmentActivity requireActivity = itemListener.fragment.requireActivity();
                // Only the role uuid is supplied; the other arguments are passed at their
                // defaults.
                companion.launch(requireActivity, null, roleUuid, false, null, null);
                return;
            default:
                LeaderBoardRolePageViewHolder.Companion pageCompanion = LeaderBoardRolePageViewHolder.Companion;
                String roleUuid2 = roleBean.getUuid();
                LeaderBoardPageFragment.ClickCallback itemListener2 = (LeaderBoardPageFragment.ClickCallback) listener;
                RoleDetail2Fragment.Companion companion2 = RoleDetail2Fragment.Companion;
                FragmentActivity requireActivity2 = itemListener2.fragment.requireActivity();
                // Same launch as the header case, with the same defaults.
                companion2.launch(requireActivity2, null, roleUuid2, false, null, null);
                return;
        }
    }
}
