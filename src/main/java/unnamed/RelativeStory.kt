package unnamed

/** The relative stories "data"; ResponseBodyCollector decodes it as RelativeStoryResponse. */
typealias RelativeStory = RelativeStoryResponse
