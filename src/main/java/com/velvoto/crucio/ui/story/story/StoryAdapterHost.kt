package com.velvoto.crucio.ui.story.story

import com.velvoto.crucio.ui.story.story.adapter.StoryAdapter

interface StoryAdapterHost {
    fun setAdapter(adapter: StoryAdapter)

    fun onStoryReady()
}
