package unnamed

/** The story context (story, collection, xstory, author, writers) under the name the story3 reader uses. */
typealias CommentItemData = Story3ContextModel
