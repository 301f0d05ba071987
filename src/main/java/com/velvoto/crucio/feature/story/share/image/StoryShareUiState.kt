package com.velvoto.crucio.feature.story.share.image

import unnamed.StoryComposite

/** The story share screen's state: the shared story, once its data is loaded. */
data class StoryShareUiState(
    val storyInfo: StoryComposite,
)
