/*
 * Holds one recommendation row: a title and a horizontal RecyclerView of stories driven by its own
 * VideoStoryRecommendChildAdapter. The inner list is set up once in init. bind only pushes the
 * row's title and stories into that adapter, so a recycled holder reuses its inner list and
 * adapter.
 */
package com.velvoto.crucio.ui.videostory.storyend.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import dimension.DisplayUnits
import com.velvoto.crucio.R
import com.velvoto.crucio.recycler.decoration.ItemSpaceDecoration
import com.velvoto.crucio.recycler.layoutmanager.LinearLayoutManagerFixed
import story.CollectionRecommendComposite
import com.velvoto.crucio.ui.recyclerview.snaphelper.StartSnapHelper

class VideoStoryRecommendParentViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    private val recyclerView: RecyclerView = view.findViewById(R.id.recycler_view)
    private val titleView: TextView = view.findViewById(R.id.name_view)
    /**
     * One child adapter per holder, kept for the holder's lifetime.
     */
    private val childAdapter = VideoStoryRecommendChildAdapter()

    init {
        recyclerView.layoutManager = LinearLayoutManagerFixed(view.context, RecyclerView.HORIZONTAL, false)
        recyclerView.adapter = childAdapter
        recyclerView.addItemDecoration(ItemSpaceDecoration(DisplayUnits.dp(15)))
        (recyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        StartSnapHelper().attachToRecyclerView(recyclerView)
    }

    fun bind(composite: CollectionRecommendComposite) {
        titleView.text = composite.title
        val storyComposites = composite.storyComposites
        // The title is passed along so that taps on a story are reported under this row's title.
        childAdapter.updateData(composite.title, storyComposites)
    }

    companion object ViewHolderFactory {
        fun create(parent: ViewGroup): VideoStoryRecommendParentViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(2131559304, parent, false)
            return VideoStoryRecommendParentViewHolder(view)
        }
    }
}
