/*
 * Shows a paged, diffing list of AiSkinComposite items, each bound by AiSkinSelfViewHolder under
 * one view type, and passes tapped items to a settable callback.
 */
package com.velvoto.crucio.ui.ai.skin.page.adapter

import android.view.ViewGroup
import com.velvoto.crucio.R
import com.velvoto.crucio.recycler.adapter.PageRecyclerDiffAdapter3
import li.etc.paging.pageloader3.adapter.PageLoaderAdapter
import unnamed.AiSkinComposite

class AiSkinSelfAdapter : PageRecyclerDiffAdapter3<AiSkinComposite, AiSkinSelfViewHolder>() {
    private var itemClickCallback: ((AiSkinComposite) -> Unit)? = null
    private val concatConfig = PageLoaderAdapter.defaultConfig

    fun setItemClickCallback(callback: ((AiSkinComposite) -> Unit)?) {
        itemClickCallback = callback
    }

    override fun getItemViewType(position: Int): Int {
        return R.layout.item_ai_skin_self
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AiSkinSelfViewHolder {
        return AiSkinSelfViewHolder.create(parent)
    }

    override fun onBindViewHolder(holder: AiSkinSelfViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
        // The listener keeps the item fetched at bind time. The callback is read when the tap
        // happens, so replacing it needs no rebind.
        holder.itemView.setOnClickListener { itemClickCallback?.invoke(item) }
    }

    /**
     * Hands back the same PageLoaderAdapter.defaultConfig stored in the field.
     */
    override fun createConcatConfig() = concatConfig
}
