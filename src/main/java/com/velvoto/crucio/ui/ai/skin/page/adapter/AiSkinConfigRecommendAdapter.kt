/*
 * Shows a list of Skin values through SimpleDiffAdapter, one AiSkinConfigRecommendItemViewHolder
 * per item, and passes row taps to one optional callback.
 */
package com.velvoto.crucio.ui.ai.skin.page.adapter

import android.view.ViewGroup
import li.etc.paging.common.SimpleDiffAdapter
import unnamed.Skin

class AiSkinConfigRecommendAdapter : SimpleDiffAdapter<Skin, AiSkinConfigRecommendItemViewHolder>() {
    private var itemClickListener: ((Skin) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AiSkinConfigRecommendItemViewHolder {
        return AiSkinConfigRecommendItemViewHolder.create(parent)
    }

    override fun onBindViewHolder(holder: AiSkinConfigRecommendItemViewHolder, position: Int) {
        val skin = getItem(position)
        holder.bindSkin(skin)

        // The lambda keeps the skin bound here but reads itemClickListener only when tapped, so a
        // listener set or cleared later also applies to rows already shown; with none set, a tap
        // does nothing.
        holder.itemView.setOnClickListener {
            itemClickListener?.invoke(skin)
        }
    }

    fun setItemClickListener(listener: ((Skin) -> Unit)?) {
        itemClickListener = listener
    }
}
