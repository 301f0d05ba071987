/*
 * A paged adapter that binds each StoryComposite to a MomentEditorRecommendViewHolder and reports
 * taps through an optional callback. createConcatConfig returns the same stored default config on
 * every call.
 */
package com.velvoto.crucio.ui.moment.publish.more.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.ConcatAdapter
import com.velvoto.crucio.recycler.adapter.PageRecyclerAdapter3
import unnamed.StoryComposite

class MomentEditorMorePageAdapter : PageRecyclerAdapter3<StoryComposite, MomentEditorRecommendViewHolder>() {
    private val config: ConcatAdapter.Config = ConcatAdapter.Config.DEFAULT
    var onItemClickListener: ((StoryComposite) -> Unit)? = null

    override fun onBindViewHolder(holder: MomentEditorRecommendViewHolder, position: Int) {
        val story = items[position]

        holder.bind(story)
        // The listener is replaced on every bind so that it captures this item. While the callback
        // is null, taps do nothing.
        holder.itemView.setOnClickListener { onItemClickListener?.invoke(story) }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): MomentEditorRecommendViewHolder {
        return MomentEditorRecommendViewHolder.create(viewGroup)
    }

    override fun createConcatConfig(): ConcatAdapter.Config {
        return config
    }
}
