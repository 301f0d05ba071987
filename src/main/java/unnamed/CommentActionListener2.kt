package unnamed

/** Callback a story dialog comment page hands to its adapter; [onLike] sends a like or unlike for a comment. */
interface CommentActionListener2 {
    fun onLike(uuid: String, liked: Boolean)
}
