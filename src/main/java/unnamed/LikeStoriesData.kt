package unnamed

/** The liked stories page; LikeStoriesFlow decodes it as StoryPageResponse (user_liked_story_uuids). */
typealias LikeStoriesData = StoryPageResponse
