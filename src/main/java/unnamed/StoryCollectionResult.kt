package unnamed

/** A page of a collection's stories as the story data repository returns it, under the name its collectors use. */
typealias StoryCollectionResult = ValueHolder<List<StoryComposite>>
