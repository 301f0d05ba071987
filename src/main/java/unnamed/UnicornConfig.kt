package unnamed

/**
 * Setup of the Unicorn analytics client.
 */
object UnicornConfig {
    /** The collector that the client reports its events to. */
    val appKey: String
        get() = DomainConfig.getTrackerUrl()
}
