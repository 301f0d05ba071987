package unnamed

/**
 * The topic feed adapter's click callback. One type serves both of its listeners: the story
 * listener is handed a StoryComposite (through StoryFeedStoryViewHolder.clickListener) and the
 * topic listener a topic's BannerActionBean (ClickDispatcher3 case 4), so it takes Any.
 */
typealias TopicClickCallback = (Any) -> Unit
