package com.velvoto.crucio.ui.ugc.event

/** Posted on the event bus to request expediting of the ugc story [storyUuid]. */
data class UgcRequestExpeditingEvent(val storyUuid: String)
