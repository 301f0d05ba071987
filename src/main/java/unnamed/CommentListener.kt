package unnamed

/** The comment-row listener under the name DispatchingFunction2's image cases (4-6) cast to. */
typealias CommentListener = CommentActionListener
