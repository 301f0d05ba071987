package com.velvoto.crucio.ui.ugc.event

/** Posted on the event bus to show the expediting info of the ugc story [storyUuid]. */
data class UgcExpediteEvent(val storyUuid: String)
