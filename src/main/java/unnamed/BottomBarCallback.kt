package unnamed

/**
 * The host of a bottom bar component (AIIFDetailFragment's BottomBarCallback). The component only
 * holds it; its click listeners cast it back to the host's own inner class to reach the screen.
 */
interface BottomBarCallback

/** The name the detail fragment's callback implements. */
typealias BottomBarComponentCallback = BottomBarCallback
