/*
 * Pages Skin values through PageRecyclerDiffAdapter3 into AiSkinRecommendViewHolder rows, with one
 * view type for every position and an optional tap callback; createConcatConfig returns
 * PageLoaderAdapter.defaultConfig.
 */
package com.velvoto.crucio.ui.ai.skin.page.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.ConcatAdapter
import com.velvoto.crucio.recycler.adapter.PageRecyclerDiffAdapter3
import li.etc.paging.pageloader3.adapter.PageLoaderAdapter
import unnamed.Skin

class AiSkinRecommendAdapter : PageRecyclerDiffAdapter3<Skin, AiSkinRecommendViewHolder>() {
    private var itemClickListener: ((Skin) -> Unit)? = null
    /**
     * Read once into a field, so every createConcatConfig call returns the same config object.
     */
    private val concatConfig = PageLoaderAdapter.defaultConfig

    // Fixed view type for all items
    override fun getItemViewType(position: Int): Int {
        return 2131559090
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AiSkinRecommendViewHolder {
        return AiSkinRecommendViewHolder.create(parent)
    }

    override fun onBindViewHolder(holder: AiSkinRecommendViewHolder, position: Int) {
        val skin = getItem(position)
        holder.bind(skin)

        // Keeps this row's skin but reads itemClickListener at tap time; with no listener set, the
        // tap is ignored.
        holder.itemView.setOnClickListener {
            itemClickListener?.invoke(skin)
        }
    }

    override fun createConcatConfig(): ConcatAdapter.Config {
        return concatConfig
    }

    fun setItemClickListener(listener: ((Skin) -> Unit)?) {
        itemClickListener = listener
    }
}
