package unnamed

/**
 * The follow button that a FollowRolePresenter drives: it shows the followed or unfollowed state,
 * goes back to its first state on reset, and is shown and enabled as the presenter says.
 */
interface FollowRoleView {
    fun showFollowed()

    fun showUnfollowed()

    fun resetState()

    fun setVisibility(visibility: Int)

    fun setEnabled(enabled: Boolean)
}
