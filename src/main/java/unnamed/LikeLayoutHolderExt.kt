package unnamed

/**
 * Kotlin call form of LikeLayoutHolder's reply-mode bind (its `bindReplyButton$default` bridge,
 * mask 0: every argument as given): shows the reply button with [clickAction] and, when
 * [likeAction] is set, the like button for [comment], animating only a liked comment when
 * [animateLike] is set.
 */
fun LikeLayoutHolder.bindReplyButton(
    comment: CommentBean,
    likeAction: Function2<*, *, *>? = null,
    clickAction: ClickAction? = null,
    animateLike: Boolean = false,
) = LikeLayoutHolder.`bindReplyButton$default`(this, comment, likeAction, clickAction, animateLike, 0)
