package com.velvoto.crucio.events

/**
 * Posted on the event bus to open an app link; the page that receives it routes [url].
 */
data class AppLinkEvent(@JvmField val url: String)
