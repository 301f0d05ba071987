package com.velvoto.crucio.ui.ugc.event

import app.model.ugc.UgcStory

/** Posted on the event bus after the chapter at [index] ([ugcStory]) was renamed to [storyName]. */
data class UgcStoryUpdateEvent(
    val storyName: String,
    val index: Int = -1,
    val ugcStory: UgcStory? = null,
)
