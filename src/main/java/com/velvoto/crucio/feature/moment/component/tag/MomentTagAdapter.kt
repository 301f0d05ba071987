/*
 * Shows a list of tag strings, one tag view per item, and hooks each view's click to the current
 * listener.
 */
package com.velvoto.crucio.feature.moment.component.tag

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemMomentTagBinding
import com.velvoto.crucio.ui.recyclerview.adapter.BaseRecyclerAdapter
import unnamed.DiscussTarget
import unnamed.TagClickListener

class MomentTagAdapter : BaseRecyclerAdapter<String, RecyclerView.ViewHolder>() {
    var listener: DiscussTarget? = null

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, position: Int): RecyclerView.ViewHolder {
        return MomentTagViewHolder(ItemMomentTagBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup))
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates MomentTagViewHolder.
        val holder = viewHolder as MomentTagViewHolder
        val tagName = items[position]
        holder.binding.rootView.setTagName(tagName)
        // A fresh click listener is built on every bind from the listener field as it is at that
        // moment, so setting listener later only reaches items bound afterwards.
        holder.binding.rootView.setOnClickListener(TagClickListener(listener, tagName, 3))
    }
}
