package unnamed

/** The comment pages' name for a comment entry (the comment, its author and what it replies to). */
typealias CommentComposite = CommentEntryModel
