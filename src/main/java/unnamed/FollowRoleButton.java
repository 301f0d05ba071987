/*
 * Drives a follow button on a View. The constructor installs a click listener that is given this
 * object. Each call to bind overwrites the user id, role id and followed flag, derives a
 * FollowRoleState from them and reports it through the onStateChanged callback.
 */
package unnamed;

import android.view.View;

import com.velvoto.crucio.ui.follow.role.FollowRoleClickListener;
import com.velvoto.crucio.ui.follow.role.FollowRoleHelper;
import com.velvoto.crucio.ui.follow.role.FollowRoleState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.Job;

public final class FollowRoleButton {
    public final View view;
    public final Function1 onStateChanged;
    public String userId;
    public String roleId;
    public Boolean followed;
    public Job pendingJob;

    public FollowRoleButton(View view, Function1<? super FollowRoleState, Unit> onStateChanged) {
        super();
        this.view = view;
        this.onStateChanged = onStateChanged;
        view.setOnClickListener(new FollowRoleClickListener(this));
    }

    public final void bind(String userId, String roleId, Boolean followed) {
        this.userId = userId;
        this.roleId = roleId;
        this.followed = followed;
        FollowRoleHelper obj = FollowRoleHelper.INSTANCE;
        FollowRoleState state;
        // An empty or null userId and roleId together mean there is nothing to follow. A null
        // followed flag is still unknown and is reported as NONE as well.
        if ((userId != null && ((CharSequence) userId).length() != 0 || roleId != null && ((CharSequence) roleId).length() != 0) && followed != null) {
            // Example: userId "u1", roleId null and followed true give FOLLOWED. Both ids empty
            // give NONE even when followed is true.
            state = followed.booleanValue() ? FollowRoleState.FOLLOWED : FollowRoleState.UNFOLLOW;
        } else {
            state = FollowRoleState.NONE;
        }
        obj.getClass();
        this.onStateChanged.invoke(state);
    }
}
