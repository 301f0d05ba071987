package com.velvoto.crucio.ui.videostory.story

import unnamed.StoryComposite

/**
 * One episode in the video story's chapter list: the story and whether it is the one playing.
 */
data class ChapterItem(
    @JvmField val selected: Boolean,
    @JvmField val storyComposite: StoryComposite
)
