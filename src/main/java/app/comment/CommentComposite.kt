package app.comment

/** The comment list's name for a comment with its author and the comment it replies to (AdSlot2). */
typealias CommentComposite = AdSlot2
