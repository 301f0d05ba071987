package com.velvoto.crucio.feature.search.recommend.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemSearchHistoryBinding

/**
 * Holder for one search history entry; create() inflates with the parent for its layout params but
 * without attaching.
 */
class SearchHistoryViewHolder(val binding: ItemSearchHistoryBinding) : RecyclerView.ViewHolder(binding.root) {
    companion object {
        fun create(parent: ViewGroup): SearchHistoryViewHolder {
            // Passing parent without attachToParent = true leaves adding the view to the
            // RecyclerView.
            return SearchHistoryViewHolder(ItemSearchHistoryBinding.inflate(LayoutInflater.from(parent.context), parent)!!)
        }
    }
}
