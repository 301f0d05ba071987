/*
 * Binds the recommendation footer: a list of recommended stories with a trailing More item, plus a
 * read-more button. The nested list's layout manager and adapter are created once in init. Each
 * bind replaces only the listener, the button's click handler and the list.
 */
package com.velvoto.crucio.feature.story3.reader.adapter

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemStory3SegmentFooterRecommendBinding
import com.velvoto.crucio.ui.recyclerview.layoutmanager.LinearLayoutManagerFixed
import unnamed.ReaderBlock
import unnamed.StoryReaderCallbacks

class Story3SegmentFooterRecommendViewHolder(private val binding: ItemStory3SegmentFooterRecommendBinding) :
    RecyclerView.ViewHolder(binding.root) {
    private val recommendAdapter = Story3FooterRecommendAdapter()

    init {
        binding.recyclerView.let { recyclerView ->
            recyclerView.layoutManager = LinearLayoutManagerFixed(binding.root.context)
            recyclerView.adapter = recommendAdapter
        }
    }

    /**
     * Lists the recommended stories, then the "more" entry; taps go to the reader's callbacks.
     */
    fun bind(item: ReaderBlock.FooterRecommend, callbacks: StoryReaderCallbacks) {
        // Set on every bind so taps in the list go to the current callbacks.
        recommendAdapter.actionListener = callbacks
        // The read-more button goes on to the next chapter, when there is one.
        val next = item.nextStoryContext
        binding.readMoreButton.isVisible = next != null
        // The listener captures this bind's next. When it is null, the button is hidden and the
        // null check makes a tap do nothing.
        binding.readMoreButton.setOnClickListener { if (next != null) callbacks.onSegmentEvent(next) }
        // The More item is always appended, so even with no recommended stories the list holds one
        // item.
        recommendAdapter.submitList(
            item.recommendStoryModels.map { Story3FooterRecommendAdapter.RecommendItem.Data(item.colorTheme, it) } +
                Story3FooterRecommendAdapter.RecommendItem.More(item.colorTheme)
        )
    }

    companion object
}
