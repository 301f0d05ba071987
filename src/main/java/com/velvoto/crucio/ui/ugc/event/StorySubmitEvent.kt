package com.velvoto.crucio.ui.ugc.event

/** Posted on the event bus to submit the ugc story [ugcStoryUuid]. */
data class StorySubmitEvent(val ugcStoryUuid: String)
