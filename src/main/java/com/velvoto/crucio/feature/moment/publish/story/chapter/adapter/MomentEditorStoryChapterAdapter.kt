/*
 * Binds (uuid, title) pairs to chapter rows that show the title. A row click passes its current
 * position and the uuid to the listener given at construction.
 */
package com.velvoto.crucio.feature.moment.publish.story.chapter.adapter

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.velvoto.crucio.ui.recyclerview.adapter.BaseRecyclerAdapter

class MomentEditorStoryChapterAdapter(
    private val listener: (Int, String) -> Unit,
) : BaseRecyclerAdapter<Pair<String, String>, RecyclerView.ViewHolder>() {

    /** The row click listener (position, chapter uuid), as the shared click dispatcher reads it. */
    val clickListener: (Int, String) -> Unit
        get() = listener

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return MomentEditorStoryChapterViewHolder.create(parent)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as MomentEditorStoryChapterViewHolder
        val item = items[position]
        // Only the title, the second half of the pair, is shown; the uuid goes only to the click
        // listener.
        viewHolder.binding.rootView.text = item.second

        viewHolder.itemView.setOnClickListener {
            // The position is read when the click happens, not captured at bind time, so a row
            // moved by later list changes reports its current index. Clicks on a row that is being
            // removed yield NO_POSITION and are ignored.
            val adapterPosition = viewHolder.bindingAdapterPosition
            if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
            val clicked = items[adapterPosition]
            listener.invoke(adapterPosition, clicked.first)
        }
    }
}
