package unnamed

/** The collection bean under the name its readers use. */
typealias StoryCollection = CollectionBean
