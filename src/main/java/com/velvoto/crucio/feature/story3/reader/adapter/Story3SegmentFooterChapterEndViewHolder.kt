/*
 * Binds the chapter-end footer row. At construction, the author-info and button-bar views are
 * handed to two helper objects. Each bind passes the story's xstory and the reader callbacks to
 * the end helper's bindLike.
 */
package com.velvoto.crucio.feature.story3.reader.adapter

import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemStory3SegmentFooterChapterEndBinding
import unnamed.ChapterEndEndAdapter
import unnamed.ChapterEndStartAdapter
import unnamed.DetailViewsProvider
import unnamed.ReaderBlock
import unnamed.StoryReaderCallbacks

class Story3SegmentFooterChapterEndViewHolder(private val binding: ItemStory3SegmentFooterChapterEndBinding) : RecyclerView.ViewHolder(binding.root),
    DetailViewsProvider {
    private val startAdapter = ChapterEndStartAdapter(binding.authorInfoBinding)
    private val endAdapter = ChapterEndEndAdapter(binding.buttonBarBinding)

    fun bind(item: ReaderBlock.FooterChapterEnd, callbacks: StoryReaderCallbacks) {
        endAdapter.bindLike(item.storyContext.xstory, callbacks)
    }

    companion object
}
