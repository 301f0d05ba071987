package unnamed

/** The app's Json instance holder (json / json()) under the name its callers use: JsonHolder. */
typealias ApiJson = JsonHolder
