package unnamed

/**
 * The host of the short UGC publish toolbar component; the component calls none of its members.
 * The publish activity's ToolbarCallback is the implementation.
 */
interface SugcPublishToolbarCallback

/** The name the short UGC publish activity uses for the toolbar callback. */
typealias SugcToolbarCallback = SugcPublishToolbarCallback
