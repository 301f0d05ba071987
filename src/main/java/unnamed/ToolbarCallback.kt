package unnamed

/**
 * The host of a toolbar component or binder. The components only hold it; their click listeners
 * cast it back to the host's own inner class to reach the screen.
 */
interface ToolbarCallback
