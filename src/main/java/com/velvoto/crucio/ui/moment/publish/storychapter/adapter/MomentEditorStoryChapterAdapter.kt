/*
 * Lists chapter titles from string pairs, showing each pair's second value and reporting the
 * clicked position with that pair's first value to the itemClickListener given at construction.
 */
package com.velvoto.crucio.ui.moment.publish.storychapter.adapter

import android.view.View
import android.view.ViewGroup
import com.velvoto.crucio.recycler.adapter.BaseRecyclerAdapter

class MomentEditorStoryChapterAdapter(private val itemClickListener: (Int, String?) -> Unit) : BaseRecyclerAdapter<Pair<String, String>, MomentEditorStoryChapterViewHolder>() {
    private fun onItemClicked(holder: MomentEditorStoryChapterViewHolder, view: View) {
        // Read at click time so the position follows later inserts or moves; for a holder that is
        // no longer bound it is NO_POSITION, and getOrNull then yields a null key.
        val position = holder.bindingAdapterPosition
        itemClickListener.invoke(position, items.getOrNull(holder.bindingAdapterPosition)?.first)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: MomentEditorStoryChapterViewHolder, position: Int) {
        holder.bindTitle(items[position].second)

        holder.itemView.setOnClickListener {
            onItemClicked(holder, it)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MomentEditorStoryChapterViewHolder {
        return MomentEditorStoryChapterViewHolder.create(parent)
    }
}
