package unnamed

/**
 * The follow button that a FollowTagPresenter drives: it shows the followed or the follow state,
 * and is disabled while a follow request runs.
 */
interface FollowTagView {
    fun showFollowed()

    fun showFollow()

    fun setEnabled(enabled: Boolean)
}
