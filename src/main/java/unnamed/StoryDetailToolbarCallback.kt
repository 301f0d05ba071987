package unnamed

/**
 * The host of the story detail toolbar component; the component calls none of its members.
 */
interface StoryDetailToolbarCallback
