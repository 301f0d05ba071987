package unnamed

/** The group chat toolbar's host: the screen hands its MemberCallback to the toolbar binder. */
typealias ToolbarHost = MemberCallback
