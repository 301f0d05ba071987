/*
 * Holds the footer row's view binding. The companion create inflates the footer layout for the
 * given parent, and the footer adapter calls it from onCreateViewHolder.
 */
package com.velvoto.crucio.feature.pick.collection.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemPickCollectionPageFooterBinding

class PickCollectionPageFooterViewHolder(val binding: ItemPickCollectionPageFooterBinding) : RecyclerView.ViewHolder(binding.root) {
    companion object {
        fun create(parent: ViewGroup): PickCollectionPageFooterViewHolder {
            return PickCollectionPageFooterViewHolder(
                ItemPickCollectionPageFooterBinding.inflate(LayoutInflater.from(parent.context), parent)
            )
        }
    }
}
