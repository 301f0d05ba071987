/*
 * Abstract paged adapter that shows StoryComposite items in HorizontalStoryViewHolder rows.
 * Subclasses supply the rest of PageRecyclerDiffAdapter3, and showStickyView decides whether
 * sticky items show their pinned marker.
 */
package com.velvoto.crucio.feature.profile.detail.adapter.horizontalstory

import android.view.ViewGroup
import com.velvoto.crucio.recycler.adapter.PageRecyclerDiffAdapter3
import unnamed.StoryComposite as PickCollectionItemFactory

abstract class HorizontalStoryAdapter(private val showStickyView: Boolean) : PageRecyclerDiffAdapter3<PickCollectionItemFactory, HorizontalStoryViewHolder>() {
    private var itemClickListener: ((PickCollectionItemFactory, storyUUID: String?) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HorizontalStoryViewHolder {
        return HorizontalStoryViewHolder.create(parent)
    }

    override fun onBindViewHolder(holder: HorizontalStoryViewHolder, position: Int) {
        // showReadPercent is always false here, so rows from this adapter never show the
        // read-progress strip. The listener is read at bind time.
        holder.bind(getItem(position), false, showStickyView, getTrackData().copyTrackData(), itemClickListener)
    }

    fun getItemClickListener(): ((PickCollectionItemFactory, storyUUID: String?) -> Unit)? {
        return itemClickListener
    }

    fun setItemClickListener(itemClickListener: ((PickCollectionItemFactory, storyUUID: String?) -> Unit)?) {
        this.itemClickListener = itemClickListener
    }
}
