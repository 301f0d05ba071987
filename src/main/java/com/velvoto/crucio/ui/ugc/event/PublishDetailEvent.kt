package com.velvoto.crucio.ui.ugc.event

/** Posted on the event bus to open the detail of the published ugc story [storyUuid]. */
data class PublishDetailEvent(@JvmField val storyUuid: String)
