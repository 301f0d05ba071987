package unnamed

/**
 * A story of a story page together with the composite built for it.
 */
data class XStoryGroup(
    val story: StoryBean,
    val composite: StoryComposite,
)
