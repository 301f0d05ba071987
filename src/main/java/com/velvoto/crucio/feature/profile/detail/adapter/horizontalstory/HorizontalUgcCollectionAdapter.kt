/*
 * Paged adapter that shows UgcCollection items in UgcCollectionHorizontalViewHolder rows. Each
 * bind passes the item and the listener held at that moment, so changing the listener affects only
 * rows bound later.
 */
package com.velvoto.crucio.feature.profile.detail.adapter.horizontalstory

import android.view.ViewGroup
import androidx.recyclerview.widget.ConcatAdapter
import com.velvoto.crucio.R
import com.velvoto.crucio.feature.profile.detail.adapter.ugc.UgcCollectionHorizontalViewHolder
import com.velvoto.crucio.recycler.adapter.PageRecyclerDiffAdapter3
import li.etc.paging.pageloader3.adapter.PageLoaderAdapter
import unnamed.UgcCompositeItem as UgcCollection

class HorizontalUgcCollectionAdapter : PageRecyclerDiffAdapter3<UgcCollection, UgcCollectionHorizontalViewHolder>() {

    private var itemClickListener: ((UgcCollection) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UgcCollectionHorizontalViewHolder {
        return UgcCollectionHorizontalViewHolder.create(parent)
    }

    override fun onBindViewHolder(holder: UgcCollectionHorizontalViewHolder, position: Int) {
        val data = getItem(position)
        holder.bind(data, itemClickListener)
    }

    fun setItemClickListener(itemClickListener: ((UgcCollection) -> Unit)?) {
        this.itemClickListener = itemClickListener
    }

    override fun getItemViewType(position: Int): Int {
        // Every row returns the same view type, the cover layout's resource id, which stays
        // distinct from other adapters that also use layout ids as types.
        return R.layout.item_profile_ugc_collection_cover
    }

    /**
     * Uses PageLoaderAdapter.defaultConfig rather than ConcatAdapter.Config.DEFAULT.
     */
    override fun createConcatConfig(): ConcatAdapter.Config = PageLoaderAdapter.defaultConfig
}
