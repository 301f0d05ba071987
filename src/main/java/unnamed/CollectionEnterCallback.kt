package unnamed

/**
 * The story reader's collection-enter layout host: [onRefreshEnterResult] retries loading the
 * collection (the reconnect button), [onEnterShowChange] reacts to the layout being closed.
 */
interface CollectionEnterCallback {
    val onRefreshEnterResult: () -> Unit
    val onEnterShowChange: () -> Unit
}

/** The name the collection-enter component takes its host under. */
typealias EnterCallback = CollectionEnterCallback
