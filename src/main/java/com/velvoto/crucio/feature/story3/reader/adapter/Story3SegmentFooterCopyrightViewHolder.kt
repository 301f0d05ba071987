package com.velvoto.crucio.feature.story3.reader.adapter

import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemStory3SegmentFooterCopyrightBinding
import com.velvoto.crucio.ui.recyclerview.layoutmanager.LinearLayoutManagerFixed

class Story3SegmentFooterCopyrightViewHolder(private val binding: ItemStory3SegmentFooterCopyrightBinding) :
    RecyclerView.ViewHolder(binding.root) {
    private val tagAdapter = Story3FooterTagAdapter()

    init {
        binding.recyclerView.let { recyclerView ->
            recyclerView.layoutManager = LinearLayoutManagerFixed(recyclerView.context, RecyclerView.HORIZONTAL, false)
            // Nested scrolling is off so horizontal drags on the tags do not pass scroll to the
            // outer reader list.
            recyclerView.isNestedScrollingEnabled = false
            recyclerView.adapter = tagAdapter
        }
    }

    companion object
}
