package unnamed

import android.view.View
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.ui.follow.user.FollowUserClickListener
import com.velvoto.crucio.ui.follow.user.FollowUserState
import kotlinx.coroutines.Job

/**
 * Holds the user a follow button shows and reports the derived FollowUserState on each bind;
 * clicks are handled by a FollowUserClickListener created with this controller.
 */
class FollowUserController(
    val view: View,
    val onStateChanged: (FollowUserState) -> Unit
) {
    @JvmField
    var user: UserBean? = null
    var paramsBuilder: ParamsBuilder? = null
    var loadJob: Job? = null

    init {
        view.setOnClickListener(FollowUserClickListener(this))
    }

    fun bind() {
        onStateChanged(stateOf(user))
    }

    /**
     * No user, the signed-in user's own profile, or unknown follow flags give NONE; while signed
     * out a user with both flags known shows UNFOLLOW.
     */
    private fun stateOf(user: UserBean?): FollowUserState {
        if (user == null) {
            return FollowUserState.NONE
        }
        val follower = user.isFollower
        val following = user.isFollowing
        val store = AuthStore.getInstance()
        if (!store.isLoggedIn) {
            return if (follower != null && following != null) FollowUserState.UNFOLLOW else FollowUserState.NONE
        }
        if (user.uuid == store.account?.uuid || follower == null || following == null) {
            return FollowUserState.NONE
        }
        return when {
            follower && following -> FollowUserState.MUTUAL
            following -> FollowUserState.FOLLOWED
            else -> FollowUserState.UNFOLLOW
        }
    }
}
