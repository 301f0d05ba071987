package unnamed

/** The "data" of /v6/topic/{id}: StoryFeedTopicRepository hands the page to StoryFeedTopicFlow, which reads it as StoryFeedTopicResponse. */
typealias TopicPageResponse = StoryFeedTopicResponse
