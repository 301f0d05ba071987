/*
 * Binds a paged, diffed list of PickUserCollectionModel items to
 * HorizontalPickCollectionViewHolder rows. Each row gets the adapter's track data and the click
 * listener that is held at bind time. A listener set later reaches only rows bound after that.
 */
package com.velvoto.crucio.ui.profile.detail.adapter.horizontalstory

import android.view.ViewGroup
import androidx.recyclerview.widget.ConcatAdapter
import com.velvoto.crucio.recycler.adapter.PageRecyclerDiffAdapter3
import unnamed.PickUserCollectionModel
import unnamed.StoryComposite

class HorizontalPickCollectionAdapter : PageRecyclerDiffAdapter3<PickUserCollectionModel, HorizontalPickCollectionViewHolder>() {
    private var itemClickListener: ((StoryComposite, String) -> Unit)? = null

    override fun onBindViewHolder(holder: HorizontalPickCollectionViewHolder, position: Int) {
        // Each bind passes the result of copyTrackData(), and the holder writes this row's
        // collection and position into that TrackData.
        holder.bind(getItem(position), getTrackData().copyTrackData(), itemClickListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HorizontalPickCollectionViewHolder {
        return HorizontalPickCollectionViewHolder.create(parent)
    }

    fun setItemClickListener(itemClickListener: ((StoryComposite, String) -> Unit)?) {
        this.itemClickListener = itemClickListener
    }

    override fun createConcatConfig(): ConcatAdapter.Config {
        return CONFIG
    }

    companion object {
        private val CONFIG = ConcatAdapter.Config.DEFAULT
    }
}
