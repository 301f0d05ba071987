/*
 * A RecyclerView adapter for the paged story list that creates rows through
 * MomentEditorStoryPageViewHolder.create, binds each item and passes taps on a whole row to an
 * optional listener.
 */
package com.velvoto.crucio.ui.moment.publish.story.page.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.ConcatAdapter
import com.velvoto.crucio.recycler.adapter.PageRecyclerAdapter3
import unnamed.StoryComposite

class MomentEditorStoryPageAdapter : PageRecyclerAdapter3<StoryComposite, MomentEditorStoryPageViewHolder>() {

    private val concatConfig = ConcatAdapter.Config.DEFAULT

    private var onItemClickListener: ((StoryComposite) -> Unit)? = null

    override fun onBindViewHolder(holder: MomentEditorStoryPageViewHolder, position: Int) {
        val item = items[position]
        holder.bind(item)
        // The item is captured at bind time, but the listener is read at click time, so setting it
        // later still reaches rows that are already bound.
        holder.itemView.setOnClickListener {
            onItemClickListener?.invoke(item)
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): MomentEditorStoryPageViewHolder {
        return MomentEditorStoryPageViewHolder.create(viewGroup)
    }

    /**
     * The same DEFAULT config instance is returned on every call.
     */
    override fun createConcatConfig(): ConcatAdapter.Config {
        return concatConfig
    }

    fun setOnItemClickListener(listener: ((StoryComposite) -> Unit)?) {
        onItemClickListener = listener
    }
}
