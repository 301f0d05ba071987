package com.velvoto.crucio.ui.ugc.detail.adapter

import androidx.recyclerview.widget.DiffUtil
import unnamed.UgcStoryBean as UgcItemBean

class ItemCallback : DiffUtil.ItemCallback<UgcItemBean>() {
    /**
     * Identity is the uuid alone, so an item with the same uuid is treated as the same row even
     * when its fields change.
     */
    override fun areItemsTheSame(oldItem: UgcItemBean, newItem: UgcItemBean): Boolean {
        return oldItem.uuid == newItem.uuid
    }

    override fun areContentsTheSame(oldItem: UgcItemBean, newItem: UgcItemBean): Boolean {
        // Contents are always treated as changed, so every item is rebound.
        return false
    }

}
