package unnamed

/**
 * The host of a reader's action bar component. The components only hold it; their click listeners
 * cast it back to the host's own inner class to reach the screen.
 */
interface ActionbarCallback
