package unnamed

/** The "xstories" entry bean under the name the response beans use for their lists. */
typealias XStory = XStoryBean
