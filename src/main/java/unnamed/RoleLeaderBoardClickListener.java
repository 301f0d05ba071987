/*
 * Handles clicks on a role row in a leaderboard list. Type 0 opens that role's detail screen from
 * the page fragment's activity. Any other type passes the role UUID to onRoleAction. Both branches
 * cast the callback to the page fragment's LeaderBoardCallbackImpl, so any other
 * LeaderBoardCallback implementation fails with ClassCastException.
 */
package unnamed;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.velvoto.crucio.feature.role.detail.RoleDetail2Fragment;
import com.velvoto.crucio.feature.role.leaderboard.RoleLeaderBoardPageFragment;
import com.velvoto.crucio.feature.role.leaderboard.adapter.RoleLeaderBoardViewHolder;

public final class RoleLeaderBoardClickListener implements View.OnClickListener {
    public final byte type;
    public final LeaderBoardCallback callback;
    public final RoleBean item;

    public RoleLeaderBoardClickListener(LeaderBoardCallback callback, RoleBean item, byte type) {
        this.type = type;
        this.callback = callback;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        byte type = this.type;
        RoleBean item = this.item;
        LeaderBoardCallback callback = this.callback;
        switch (type) {
            case 0:
                RoleLeaderBoardViewHolder.Companion tmp = RoleLeaderBoardViewHolder.Companion;
                String roleUuid = item.getUuid();
                RoleLeaderBoardPageFragment.LeaderBoardCallbackImpl pageCallback = (RoleLeaderBoardPageFragment.LeaderBoardCallbackImpl) callback;
                pageCallback.getClass();
                // Throws NullPointerException here if the role has no UUID, before anything is
                // launched.
                roleUuid.getClass();
                RoleDetail2Fragment.Companion companion = RoleDetail2Fragment.Companion;
                FragmentActivity activity = pageCallback.fragment.requireActivity();
                activity.getClass();
                // launch receives the activity, the UUID and true, with null for the other
                // optional arguments and the trailing 48 passed as given.
                RoleDetail2Fragment.Companion.launch(companion, activity, null, roleUuid, true, null, null, 48);
                return;
            default:
                RoleLeaderBoardViewHolder.Companion tmp2 = RoleLeaderBoardViewHolder.Companion;
                String uuid = item.getUuid();
                ((RoleLeaderBoardPageFragment.LeaderBoardCallbackImpl) callback).onRoleAction(uuid);
                return;
        }
    }
}
