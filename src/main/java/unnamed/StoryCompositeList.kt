package unnamed

/** One page of stories as EntityIndex.merge builds it: the resolved composites, the next cursor and whether more follow. */
typealias StoryCompositeList = ValueHolder<List<StoryComposite>>
