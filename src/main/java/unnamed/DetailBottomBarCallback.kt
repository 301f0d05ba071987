package unnamed

/**
 * The host of the quest detail bottom bar component; the component calls none of its members.
 */
interface DetailBottomBarCallback
