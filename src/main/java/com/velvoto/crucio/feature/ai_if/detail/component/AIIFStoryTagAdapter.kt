/*
 * Lists story tags as strings. Each tag is shown in one tag item view that displays the string and
 * handles clicks through a MultiActionClickListener built from this adapter and that tag. There is
 * a single view type, and the count is the size of items.
 */
package com.velvoto.crucio.feature.ai_if.detail.component

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemStoryTagBinding
import com.velvoto.crucio.ui.recyclerview.adapter.BaseRecyclerAdapter
import unnamed.MultiActionClickListener
import unnamed.SwitchFunction

class AIIFStoryTagAdapter : BaseRecyclerAdapter<String, RecyclerView.ViewHolder>() {
    var switchFunction: SwitchFunction? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return TagViewHolder(ItemStoryTagBinding.inflate(LayoutInflater.from(parent.context), parent))
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast always holds, because onCreateViewHolder only creates TagViewHolder.
        val viewHolder = holder as TagViewHolder
        val tag = items[position]
        viewHolder.binding.root.setTagName(tag)
        // A new listener is set on every bind, so a recycled holder reports the tag it currently
        // shows, not the one it showed before.
        viewHolder.itemView.setOnClickListener(MultiActionClickListener(this, tag, 8))
    }

    class TagViewHolder(val binding: ItemStoryTagBinding) : RecyclerView.ViewHolder(binding.root)
}
