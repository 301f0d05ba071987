package unnamed

/** The app's Json instance holder (getJson()) under the name its callers use: JsonHolder. */
typealias JsonFactory = JsonHolder
