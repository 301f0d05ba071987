package com.velvoto.crucio.feature.story3.reader.adapter

import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemStory3SegmentFooterCopyrightBinding
import com.velvoto.crucio.ui.recyclerview.layoutmanager.LinearLayoutManagerFixed
import androidx.core.view.isVisible
import unnamed.ReaderBlock
import unnamed.Story3Colors

class Story3SegmentFooterCopyrightViewHolder(private val binding: ItemStory3SegmentFooterCopyrightBinding) :
    RecyclerView.ViewHolder(binding.root) {
    private val tagAdapter = Story3FooterTagAdapter()

    init {
        binding.recyclerView.let { recyclerView ->
            recyclerView.layoutManager = LinearLayoutManagerFixed(recyclerView.context, RecyclerView.HORIZONTAL, false)
            // Nested scrolling is off, so the inner list does not pass its scrolls on to a
            // scrolling parent.
            recyclerView.isNestedScrollingEnabled = false
            recyclerView.adapter = tagAdapter
        }
    }

    /**
     * Shows the copyright line and the story's tags; the tag row hides when there are none.
     */
    fun bind(item: ReaderBlock.FooterCopyright) {
        binding.copyrightView.text = item.copyright
        binding.copyrightView.setTextColor(Story3Colors.WindowColors.onColor(itemView.context, item.colorTheme))
        binding.recyclerView.isVisible = item.tagNames.isNotEmpty()
        // When tagNames is empty the adapter also gets an empty list, so tags from a previous bind
        // are cleared as well as hidden.
        tagAdapter.submitList(item.tagNames.map { Story3FooterTagAdapter.Item(it, item.colorTheme) })
    }


    companion object
}
