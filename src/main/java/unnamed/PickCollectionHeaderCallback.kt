package unnamed

/**
 * The host of the pick collection header binder; the binder calls none of its members.
 * The detail fragment's PickCollectionHeaderListener is the implementation.
 */
interface PickCollectionHeaderCallback

/** The name the pick collection detail fragment uses for the header callback. */
typealias HeaderListenerProvider = PickCollectionHeaderCallback
