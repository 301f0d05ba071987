/*
 * Shows story tags through a ListAdapter, so the list arrives through submitList and is diffed by
 * DataClassDiffCallback instead of being replaced wholesale. Each bind sets the tag name on the
 * item view and attaches a ClickDispatcher3 built with that tag.
 */
package com.velvoto.crucio.feature.story.story.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.lanravel.skypaging.DataClassDiffCallback
import com.velvoto.crucio.databinding.ItemStoryTagBinding
import unnamed.ClickDispatcher3
import unnamed.ByteSwitchFunction

class StoryTag2Adapter(
    val callback: (String) -> Unit
) : ListAdapter<String, RecyclerView.ViewHolder>(DataClassDiffCallback<String>(@Suppress("UNCHECKED_CAST") (ByteSwitchFunction(1.toByte()) as (String) -> String))) {

    var selectable: Boolean = false

    /** The theme the tags were last bound for; the story-detail intro (BindingConsumer 5) rebinds every tag when it flips. */
    var isDarkTheme = false

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast relies on onCreateViewHolder returning only StoryTagViewHolder.
        holder as StoryTagViewHolder
        // getItem reads from the most recently submitted and diffed list.
        val tag = getItem(position)

        holder.binding.root.setTagName(tag)
        holder.itemView.setOnClickListener(ClickDispatcher3(this, tag, 6.toByte()))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemStoryTagBinding.inflate(LayoutInflater.from(parent.context), parent)
        return StoryTagViewHolder(binding)
    }

    class StoryTagViewHolder(val binding: ItemStoryTagBinding) : RecyclerView.ViewHolder(binding.root)
}
