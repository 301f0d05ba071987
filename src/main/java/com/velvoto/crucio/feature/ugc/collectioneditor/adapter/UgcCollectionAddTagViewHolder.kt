/*
 * Wraps the inflated add-tag item layout in a RecyclerView holder, built through create from the
 * parent group it will sit in.
 */
package com.velvoto.crucio.feature.ugc.collectioneditor.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemUgcTagAddBinding

class UgcCollectionAddTagViewHolder(binding: ItemUgcTagAddBinding) :
    RecyclerView.ViewHolder(binding.root) {
    companion object {
        fun create(group: ViewGroup): UgcCollectionAddTagViewHolder {
            // The group supplies the context and layout params, but the view is not attached here,
            // because RecyclerView attaches it.
            val binding = ItemUgcTagAddBinding.inflate(LayoutInflater.from(group.context), group, false)
            return UgcCollectionAddTagViewHolder(binding)
        }
    }
}
