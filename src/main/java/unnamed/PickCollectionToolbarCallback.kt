package unnamed

/**
 * The host of the pick collection toolbar component; the component calls none of its members.
 * The detail fragment's ComponentPairFactory is the implementation.
 */
interface PickCollectionToolbarCallback

/** The name the pick collection detail fragment uses for the toolbar callback. */
typealias ComponentPairCreator = PickCollectionToolbarCallback
