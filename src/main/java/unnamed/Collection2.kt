package unnamed

/** The collection bean under the name the response beans use for their lists. */
typealias Collection2 = CollectionBean
