package com.velvoto.crucio.ui.ugc.event

/** Posted on the event bus to show the more-actions of the ugc story [storyUuid] while it is being expedited. */
data class UgcExpediteCancelEvent(val storyUuid: String)
