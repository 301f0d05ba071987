package unnamed

/** The comment bean under the name the response beans use for their lists. */
typealias Comment = CommentBean
