package unnamed

import android.view.View

/**
 * A tap on a user row (FollowUser2PageAdapter): opens that user's profile through the row's
 * navigator.
 */
class ProfileUserClickListener(private val navigator: UserNavigator, private val user: UserBean) : View.OnClickListener {
    override fun onClick(v: View) {
        UserNavigator.openUserProfile(v.context, user.uuid)
    }
}
