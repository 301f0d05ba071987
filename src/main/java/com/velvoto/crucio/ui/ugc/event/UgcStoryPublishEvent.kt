package com.velvoto.crucio.ui.ugc.event

/** Posted on the event bus to open the editor of the ugc story [ugcStoryUuid] for publishing. */
data class UgcStoryPublishEvent(val ugcStoryUuid: String)
