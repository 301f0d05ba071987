/*
 * Binds one search-history row. The text shows the entry, and tapping the icon passes that same
 * string back to the caller's callback. create inflates the row against the parent.
 */
package com.velvoto.crucio.feature.search.recommend.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemSearchHistoryBinding

class SearchHistoryViewHolder(val binding: ItemSearchHistoryBinding) : RecyclerView.ViewHolder(binding.root) {
    /** Shows the history entry; the delete icon hands the entry to onDeleteClick. */
    fun bind(name: String, onDeleteClick: ((String) -> Unit)?) {
        binding.textView.text = name
        // With a null callback the icon still gets a listener, but the tap does nothing.
        binding.imageView.setOnClickListener { onDeleteClick?.invoke(name) }
    }

    companion object {
        fun create(parent: ViewGroup): SearchHistoryViewHolder {
            return SearchHistoryViewHolder(ItemSearchHistoryBinding.inflate(LayoutInflater.from(parent.context), parent)!!)
        }
    }
}
