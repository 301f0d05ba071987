/*
 * Wraps a DiscussAdapter around the inflated discussLayout so that discussion rows in the story
 * detail list can reuse it. Both bind overloads and the expand listener are passed straight to
 * that adapter, and this holder keeps no state of its own.
 */
package com.velvoto.crucio.ui.story.storydetail.discussion.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.bean.discuss.Discuss
import com.velvoto.crucio.databinding.ItemStoryDetailDiscussBinding
import com.velvoto.crucio.ui.discuss.adapter.component.DiscussAdapter
import kotlin.LazyThreadSafetyMode
import li.etc.skywidget.text.ExpandableTextView
import unnamed.DiscussComposite

class StoryDetailDiscussViewHolder(private val binding: ItemStoryDetailDiscussBinding) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Built on first use, which is the first bind or setExpandListener call. NONE skips locking,
     * so the holder must be touched from one thread only, as RecyclerView callbacks are.
     */
    private val adapter: DiscussAdapter by lazy(LazyThreadSafetyMode.NONE) {
        DiscussAdapter(binding.discussLayout, this)
    }

    fun bind(discussComposite: DiscussComposite, callback: DiscussAdapter.DiscussAdapterCallback?, isChild: Boolean?) {
        adapter.bind(discussComposite, callback, isChild)
    }

    fun bind(discuss: Discuss, isExpanded: Boolean) {
        adapter.bind(discuss, isExpanded)
    }

    fun setExpandListener(listener: ExpandableTextView.OnExpandStateChangeListener) {
        adapter.onExpandStateChangeListener = listener
    }

    companion object {
        fun create(parent: ViewGroup): StoryDetailDiscussViewHolder {
            val binding = ItemStoryDetailDiscussBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return StoryDetailDiscussViewHolder(binding)
        }
    }
}
