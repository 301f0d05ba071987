/*
 * Abstract paged adapter that shows StoryComposite rows through HorizontalStoryViewHolder. The
 * constructor flag decides whether the sticky marker may appear.
 */
package com.velvoto.crucio.ui.profile.detail.adapter.horizontalstory

import android.view.ViewGroup
import com.velvoto.crucio.recycler.adapter.PageRecyclerDiffAdapter3
import unnamed.StoryComposite

/**
 * @param showStickyView 是否显示置顶角标
 */
abstract class HorizontalStoryAdapter(private val showStickyView: Boolean) : PageRecyclerDiffAdapter3<StoryComposite, HorizontalStoryViewHolder>() {
    var clickListener: ((StoryComposite, String) -> Unit)? = null

    override fun onBindViewHolder(holder: HorizontalStoryViewHolder, position: Int) {
        // The read-percent argument is always false here, so rows from this adapter keep the
        // read-progress strip hidden.
        holder.bind(getItem(position), false, showStickyView, getTrackData().copyTrackData(), clickListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HorizontalStoryViewHolder {
        return HorizontalStoryViewHolder.create(parent)
    }
}
