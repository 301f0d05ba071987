package unnamed

/** The app's Json instance holder (json) under the name its callers use: JsonHolder. */
typealias JsonContent = JsonHolder
