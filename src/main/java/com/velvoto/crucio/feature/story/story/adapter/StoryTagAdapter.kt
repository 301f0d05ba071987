package com.velvoto.crucio.feature.story.story.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemStoryTagBinding
import com.velvoto.crucio.ui.recyclerview.adapter.BaseRecyclerAdapter
import unnamed.ClickDispatcher3
import unnamed.TagDetailAppbarInvoker

/**
 * Plain tag list. Clicks carry the bound tag through ClickDispatcher3, while tagListener holds the
 * receiver.
 */
class StoryTagAdapter : BaseRecyclerAdapter<String, StoryTagAdapter.StoryTagViewHolder>() {
    var tagListener: TagDetailAppbarInvoker? = null

    /** The theme the tags were last bound for; the story-detail intro rebinds every tag when it flips. */
    var isDarkTheme = false

    /** Shows [tags] in place of the current ones. */
    fun submitList(tags: List<String>) = replaceItems(tags)

    /** Shows [tags] in place of the current ones (the tag detail app bar's similar tags, BindingConsumer 17). */
    fun setTags(tags: List<String>) = replaceItems(tags)

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: StoryTagViewHolder, position: Int) {
        val item = items[position]
        holder.binding.root.setTagName(item)
        // The listener is rebuilt on each bind so a recycled row reports the tag it currently
        // shows.
        holder.itemView.setOnClickListener(ClickDispatcher3(this, item, 7.toByte()))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StoryTagViewHolder {
        val binding = ItemStoryTagBinding.inflate(LayoutInflater.from(parent.context), parent)
        return StoryTagViewHolder(binding)
    }

    class StoryTagViewHolder(val binding: ItemStoryTagBinding) : RecyclerView.ViewHolder(binding.root)
}
