package unnamed

/**
 * Receives a share-panel choice; platform is the panel's platform code.
 */
interface ShareCallback {
    fun doShare(platform: Int)
}
