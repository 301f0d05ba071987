/*
 * Shows Skin values in AiSkinHorizontalViewHolder rows through SimpleDiffAdapter. Every position
 * reports the same view type, so one holder kind serves all rows, and row taps go to an optional
 * callback.
 */
package com.velvoto.crucio.ui.ai.skin.page.adapter

import android.view.ViewGroup
import li.etc.paging.common.SimpleDiffAdapter
import unnamed.Skin

class AiSkinHorizontalAdapter : SimpleDiffAdapter<Skin, AiSkinHorizontalViewHolder>() {
    private var itemClickListener: ((Skin) -> Unit)? = null

    // Fixed view type for all items
    override fun getItemViewType(position: Int): Int {
        return 2131559091
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AiSkinHorizontalViewHolder {
        return AiSkinHorizontalViewHolder.create(parent)
    }

    override fun onBindViewHolder(holder: AiSkinHorizontalViewHolder, position: Int) {
        val skin = getItem(position)
        holder.bindSkin(skin)

        // The listener is looked up at tap time, not at bind time.
        holder.itemView.setOnClickListener {
            itemClickListener?.invoke(skin)
        }
    }

    fun setItemClickListener(listener: ((Skin) -> Unit)?) {
        itemClickListener = listener
    }
}
