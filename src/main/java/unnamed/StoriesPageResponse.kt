package unnamed

/** A stories page; StoriesPageApiCollector decodes the same endpoint as StoryPageResponse. */
typealias StoriesPageResponse = StoryPageResponse
