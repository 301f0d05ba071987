/*
 * Holds the binding for one tag row: create inflates it from the parent's context, and bind writes
 * the tag's name and its optional count.
 */
package com.velvoto.crucio.feature.search.searchresult.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemSearchTagBinding
import unnamed.TagBean

class SearchResultTagViewHolder(private val binding: ItemSearchTagBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(tag: TagBean) {
        binding.textView.text = tag.name
        val count = tag.collectionAuthorCount
        // A null count hides the view with GONE. The else branch must set VISIBLE again because a
        // recycled holder may have hidden it earlier.
        if (count == null) {
            binding.countView.visibility = View.GONE
        } else {
            binding.countView.visibility = View.VISIBLE
            binding.countView.text = "$count"
        }
    }

    companion object {
        fun create(parent: ViewGroup): SearchResultTagViewHolder {
            val binding = ItemSearchTagBinding.inflate(LayoutInflater.from(parent.context), parent)
            return SearchResultTagViewHolder(binding)
        }
    }
}
