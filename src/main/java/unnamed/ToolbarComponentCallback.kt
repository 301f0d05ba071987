package unnamed

/** The name AIIFDetailFragment's toolbar callback implements; its component holds a ToolbarCallback. */
typealias ToolbarComponentCallback = ToolbarCallback
