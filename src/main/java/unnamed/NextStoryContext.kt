package unnamed

/** The next story to read (story, collection, xstory, author, writers), under the name the story3 reader uses. */
typealias NextStoryContext = Story3ContextModel
