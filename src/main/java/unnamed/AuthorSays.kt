package unnamed

/** The author's pinned note (作者寄语) shown at a chapter end. */
typealias AuthorSays = CommentBean
