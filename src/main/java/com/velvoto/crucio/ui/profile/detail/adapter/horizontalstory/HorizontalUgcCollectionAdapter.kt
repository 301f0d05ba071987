/*
 * Paged adapter that shows ProfileHeader items as UgcCollectionHorizontalViewHolder rows. Each row
 * gets the click listener held at bind time, and getConfig supplies the default ConcatAdapter
 * configuration.
 */
package com.velvoto.crucio.ui.profile.detail.adapter.horizontalstory

import android.view.ViewGroup
import androidx.recyclerview.widget.ConcatAdapter
import com.velvoto.crucio.recycler.adapter.PageRecyclerDiffAdapter3
import com.velvoto.crucio.ui.profile.detail.adapter.ugc.UgcCollectionHorizontalViewHolder
import profile.ProfileHeader

class HorizontalUgcCollectionAdapter : PageRecyclerDiffAdapter3<ProfileHeader, UgcCollectionHorizontalViewHolder>() {
    private var itemClickListener: ((ProfileHeader) -> Unit)? = null

    override fun onBindViewHolder(holder: UgcCollectionHorizontalViewHolder, position: Int) {
        // Unlike the story adapters, this one passes no track data; the holder gets only the item
        // and the listener.
        holder.bind(getItem(position), itemClickListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UgcCollectionHorizontalViewHolder {
        return UgcCollectionHorizontalViewHolder.create(parent)
    }

    fun setItemClickListener(itemClickListener: ((ProfileHeader) -> Unit)?) {
        this.itemClickListener = itemClickListener
    }

    override fun getConfig(): ConcatAdapter.Config {
        return CONFIG
    }

    companion object {
        private val CONFIG = ConcatAdapter.Config.DEFAULT
    }
}
