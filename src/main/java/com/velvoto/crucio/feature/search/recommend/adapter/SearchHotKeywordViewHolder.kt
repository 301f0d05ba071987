/*
 * Holds the hot-keyword row binding. create inflates that row with the parent's context and passes
 * the parent to the generated inflate, leaving the adapter to fill the views.
 */
package com.velvoto.crucio.feature.search.recommend.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemSearchHotKeywordBinding

class SearchHotKeywordViewHolder(val binding: ItemSearchHotKeywordBinding) : RecyclerView.ViewHolder(binding.root) {
    companion object {
        fun create(parent: ViewGroup): SearchHotKeywordViewHolder {
            return SearchHotKeywordViewHolder(ItemSearchHotKeywordBinding.inflate(LayoutInflater.from(parent.context), parent)!!)
        }
    }
}
