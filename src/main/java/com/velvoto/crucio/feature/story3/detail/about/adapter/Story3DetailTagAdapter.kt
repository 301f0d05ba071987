/*
 * Shows tag names as plain strings. Each holder is created with the tap callback, and binding sets
 * the text and a listener that reports the tag name through the callback the holder stores.
 * Diffing uses ItemIdentifier(3).
 */
package com.velvoto.crucio.feature.story3.detail.about.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.lanravel.skypaging.DataClassDiffCallback
import unnamed.ItemIdentifier

class Story3DetailTagAdapter(private val onTagClick: (String) -> Unit) : ListAdapter<String, RecyclerView.ViewHolder>(DataClassDiffCallback(ItemIdentifier(3))) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return Story3DetailTagViewHolder.create(parent, onTagClick)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as Story3DetailTagViewHolder
        val tagName = getItem(position)

        // The listener goes on binding.rootView rather than on itemView and is reset on each bind,
        // so a recycled holder reports its new tag.
        viewHolder.binding.rootView.apply {
            text = tagName
            setOnClickListener {
                viewHolder.onTagClick(tagName)
            }
        }
    }
}
