package com.velvoto.crucio.feature.ai_if.detail

import com.velvoto.crucio.feature.ai_if.detail.adapter.AIIFChapterAdapter
import kotlinx.coroutines.flow.FlowCollector

/**
 * The story the reader entered (AIIFViewModel.scrollEvent, its index): the chapter list marks it
 * as the current chapter and scrolls its row into view.
 */
class ScrollListener(private val fragment: AIIFDetailFragment) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        val adapter = fragment.chapterAdapter.value as AIIFChapterAdapter
        adapter.updateCurrentStory(value)
        val position = adapter.items.indexOfFirst { it.story.index == value }
        if (position != -1 && fragment.view != null) {
            fragment.binding.chapterRecyclerView.scrollToPosition(position)
        }
    }
}
