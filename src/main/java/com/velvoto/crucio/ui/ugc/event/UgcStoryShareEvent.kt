package com.velvoto.crucio.ui.ugc.event

/** Posted on the event bus to share the ugc story [storyUuid]. */
data class UgcStoryShareEvent(val storyUuid: String)
