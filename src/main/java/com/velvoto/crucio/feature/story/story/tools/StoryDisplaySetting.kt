package com.velvoto.crucio.feature.story.story.tools

import android.content.res.Configuration

/**
 * How the story reader is shown: the window's UI configuration (orientation, night mode, screen
 * size), the story's display style and the reader's text scale. StoryActivity builds it when it is
 * created and rebuilds it on every configuration change.
 */
data class StoryDisplaySetting(
    val uiConfig: Configuration,
    val storyStyle: Int = 0,
    val textScale: Float = 1f,
) {
    fun update(uiConfig: Configuration, storyStyle: Int, textScale: Float): StoryDisplaySetting =
        copy(uiConfig = uiConfig, storyStyle = storyStyle, textScale = textScale)

    companion object {
        fun create(uiConfig: Configuration): StoryDisplaySetting = StoryDisplaySetting(uiConfig)
    }
}
