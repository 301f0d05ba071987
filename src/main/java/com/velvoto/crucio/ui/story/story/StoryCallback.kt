/*
 * Declares the two callbacks a story screen implements for load completion and adapter binding.
 */
package com.velvoto.crucio.ui.story.story

import com.velvoto.crucio.feature.story.story.adapter.StoryAdapter

interface StoryCallback {
    fun onLoadFinished()

    fun bindAdapter(adapter: StoryAdapter)
}
