package unnamed

/** The story bean under the name the response beans use for their lists. */
typealias Story = StoryBean
