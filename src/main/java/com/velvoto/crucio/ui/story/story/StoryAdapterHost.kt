/*
 * Lets a host receive a StoryAdapter and a notice once the story is ready.
 */
package com.velvoto.crucio.ui.story.story

import com.velvoto.crucio.feature.story.story.adapter.StoryAdapter

interface StoryAdapterHost {
    fun setAdapter(adapter: StoryAdapter)

    fun onStoryReady()
}
