package unnamed

/**
 * Marker for the holder of a page's empty/loading state; the page only declares its holder with it.
 */
interface StateCallback
