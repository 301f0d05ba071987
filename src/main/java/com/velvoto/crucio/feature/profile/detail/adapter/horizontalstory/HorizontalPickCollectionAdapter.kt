/*
 * Supplies HorizontalPickCollectionViewHolder rows for a paged, diffed list of PickCollection
 * models. Each holder is built through its create factory, and every bind hands it the item, the
 * object returned by copyTrackData and the current click listener.
 */
package com.velvoto.crucio.feature.profile.detail.adapter.horizontalstory

import android.view.ViewGroup
import androidx.recyclerview.widget.ConcatAdapter
import com.velvoto.crucio.recycler.adapter.PageRecyclerDiffAdapter3
import unnamed.StoryComposite as PickCollectionItemFactory
import unnamed.PickUserCollectionModel as PickCollection

class HorizontalPickCollectionAdapter : PageRecyclerDiffAdapter3<PickCollection, HorizontalPickCollectionViewHolder>() {

    private var itemClickListener: ((PickCollectionItemFactory, storyUUID: String?) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HorizontalPickCollectionViewHolder {
        return HorizontalPickCollectionViewHolder.create(parent)
    }

    override fun onBindViewHolder(holder: HorizontalPickCollectionViewHolder, position: Int) {
        val data = getItem(position)
        // The listener is captured when the row binds, so a later setItemClickListener call only
        // reaches rows bound after it.
        holder.bind(data, getTrackData().copyTrackData(), itemClickListener)
    }

    /**
     * ConcatAdapter.Config.DEFAULT keeps this adapter's view types isolated when it sits inside a
     * ConcatAdapter.
     */
    override fun createConcatConfig(): ConcatAdapter.Config = ConcatAdapter.Config.DEFAULT

    fun setItemClickListener(itemClickListener: ((PickCollectionItemFactory, storyUUID: String?) -> Unit)?) {
        this.itemClickListener = itemClickListener
    }
}
