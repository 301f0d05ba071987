package unnamed

/** The like state a comment or discuss update carries: the comment thread's updaters read its likeCount and liked. */
typealias ActionCallback3 = LikeBean
