package unnamed

/**
 * The host of the quest detail toolbar component; the component calls none of its members.
 */
interface DetailToolbarCallback
