package com.velvoto.crucio.events

/**
 * Posted on the event bus to start a screen recording to share: [target] and [targetUuid] name
 * what is shared, [source] where the share was started.
 */
data class ShareStoryScreenRecordEvent(
    @JvmField val target: String,
    @JvmField val targetUuid: String,
    @JvmField val source: String,
)
