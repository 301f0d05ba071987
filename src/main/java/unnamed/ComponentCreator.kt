package unnamed

/**
 * The pick-collection detail page's component host; it hands the components the page's
 * collection binding and uuid, and the bottom component calls none of its members.
 */
interface ComponentCreator

/** The name the pick-collection bottom component takes its host under. */
typealias PickCollectionBottomCallback = ComponentCreator
