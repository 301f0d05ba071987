/*
 * Holds the hot-tag row binding. create inflates the row with the parent's context and the parent,
 * and the adapter fills in rank, title and count.
 */
package com.velvoto.crucio.feature.search.recommend.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemSearchHotTagBinding

class SearchHotTagViewHolder(val binding: ItemSearchHotTagBinding) : RecyclerView.ViewHolder(binding.root) {
    companion object {
        fun create(parent: ViewGroup): SearchHotTagViewHolder {
            return SearchHotTagViewHolder(ItemSearchHotTagBinding.inflate(LayoutInflater.from(parent.context), parent))
        }
    }
}
