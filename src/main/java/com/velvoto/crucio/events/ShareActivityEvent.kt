package com.velvoto.crucio.events

import unnamed.ShareEntity

/**
 * Posted on the event bus to open the share sheet for [shareEntity] (the ugc detail and publish
 * screens' event processors open AppShareActivity with it).
 */
data class ShareActivityEvent(
    @JvmField val shareEntity: ShareEntity,
)
