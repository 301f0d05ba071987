/*
 * Shows a list of tag strings, one row each, and forwards clicks to an optional listener. Each
 * bound row's click handler passes its own tag to whatever listener setTagClickListener last
 * stored; with no listener set, clicks do nothing.
 */
package com.velvoto.crucio.ui.story.story.adapter

import android.view.ViewGroup
import com.velvoto.crucio.instances.StoryResource
import com.velvoto.crucio.recycler.adapter.BaseRecyclerAdapter
import com.velvoto.crucio.ui.story.story.adapter.viewholder.DialogFooterTagItemViewHolder

class DialogFooterTagItemAdapter : BaseRecyclerAdapter<String, DialogFooterTagItemViewHolder>() {
    private var colorTheme = StoryResource.getColorTheme()
    private var tagClickListener: ((tag: String) -> Unit)? = null

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DialogFooterTagItemViewHolder {
        return DialogFooterTagItemViewHolder.create(parent)
    }

    override fun onBindViewHolder(holder: DialogFooterTagItemViewHolder, position: Int) {
        val item = items[position]
        holder.bindName(item)
        // The listener is looked up when the click happens, so a listener set after binding still
        // receives clicks.
        holder.itemView.setOnClickListener {
            onTagClickListener(item)
        }
    }

    private fun onTagClickListener(keyword: String) {
        tagClickListener?.invoke(keyword)
    }

    fun setTagClickListener(listener: ((tag: String) -> Unit)?) {
        this.tagClickListener = listener
    }
}
