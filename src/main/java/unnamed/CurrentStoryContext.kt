package unnamed

/** The story a reader footer points at (this story, the next one, a recommended one): its story, collection, xstory, author and co-writers. */
typealias CurrentStoryContext = CommentItemData
