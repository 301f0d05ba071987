package com.velvoto.crucio.ui.ugc.event

/** Posted on the event bus to preview the ugc story [ugcStoryUuid]. */
data class UgcStoryPreviewEvent(val ugcStoryUuid: String)
