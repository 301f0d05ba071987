package unnamed

/**
 * The host of the story detail bottom bar component; the component calls none of its members.
 */
interface StoryDetailBottomBarCallback
