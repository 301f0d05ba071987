package unnamed

/**
 * The host of the AI IF reader's progress recent bar component (AIIFReaderFragment's
 * RecentBarCallback). The component only holds it; no member is called on it.
 */
interface RecentBarCallback

/** The name the reader fragment's callback implements. */
typealias AIIFRecentBarCallback = RecentBarCallback
