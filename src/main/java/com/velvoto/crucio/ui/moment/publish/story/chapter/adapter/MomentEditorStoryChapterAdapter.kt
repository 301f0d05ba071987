/*
 * Lists chapters as (uuid, title) pairs, showing the second element and passing the first back
 * through the listener when a row is tapped.
 */
package com.velvoto.crucio.ui.moment.publish.story.chapter.adapter

import android.view.ViewGroup
import com.velvoto.crucio.recycler.adapter.BaseRecyclerAdapter

class MomentEditorStoryChapterAdapter(
    private val listener: (position: Int, chapterUuid: String?) -> Unit
) : BaseRecyclerAdapter<Pair<String, String>, MomentEditorStoryChapterViewHolder>() {

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MomentEditorStoryChapterViewHolder {
        return MomentEditorStoryChapterViewHolder.create(parent)
    }

    override fun onBindViewHolder(holder: MomentEditorStoryChapterViewHolder, position: Int) {
        holder.bindTitle(items[position].second)
        holder.itemView.setOnClickListener {
            // The position is read at click time, not bind time, so moved rows report correctly;
            // if it is NO_POSITION (-1), getOrNull yields a null uuid.
            listener.invoke(holder.bindingAdapterPosition, items.getOrNull(holder.bindingAdapterPosition)?.first)
        }
    }
}
