/*
 * Shows story collections in a paged recycler adapter, binding each item through
 * MomentEditorStoryPageViewHolder and reporting taps to a listener.
 */
package com.velvoto.crucio.feature.moment.publish.story.page.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.ConcatAdapter
import com.velvoto.crucio.ui.recyclerview.adapter.PageRecyclerAdapter3
import unnamed.StoryComposite
import unnamed.ValueDispatcher

class MomentEditorStoryPageAdapter : PageRecyclerAdapter3<StoryComposite, MomentEditorStoryPageViewHolder>() {
    /**
     * Must be set before a bound row is tapped: the click lambda reads it at tap time, so a tap
     * while it is unset throws UninitializedPropertyAccessException. It receives the item captured
     * at bind time.
     */
    lateinit var listener: ValueDispatcher

    override fun createConcatConfig(): ConcatAdapter.Config {
        return ConcatAdapter.Config.DEFAULT
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MomentEditorStoryPageViewHolder {
        return MomentEditorStoryPageViewHolder.create(parent)
    }

    override fun onBindViewHolder(holder: MomentEditorStoryPageViewHolder, position: Int) {
        val data = items[position]
        holder.bindStory(data)

        holder.itemView.setOnClickListener {
            listener.invoke(data)
        }
    }
}
