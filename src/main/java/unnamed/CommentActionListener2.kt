package unnamed

/** Callback a story dialog comment page hands to its adapter; [onLike] sends a like or unlike for a comment. */
interface CommentActionListener2 {
    fun onLike(uuid: String, liked: Boolean)

    /** A tap on a user's name in a reply: that user's profile opens. */
    fun showUserProfile(uuid: String)

    /** The ad row's close was confirmed: the row leaves the list. */
    fun removeAdItem(item: CommentListItem32.Ad)
}
