package unnamed

/**
 * Receives the share panel's actions: a platform share by channel code, link copy and media saves.
 */
interface SharePanelCallback {
    fun copyLink()
    fun doShare(channel: Int)
    fun downloadImage()
    fun downloadVideo()
}
