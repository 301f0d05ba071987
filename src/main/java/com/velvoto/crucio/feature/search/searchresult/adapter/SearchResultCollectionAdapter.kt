/*
 * Binds a paged list of Collection2Composite search results into rows of one kind, each drawn by
 * SearchResultCollectionViewHolder. On every bind, the row gets a new ClickDispatcher2 built from
 * this adapter, the current item and a fixed byte.
 */
package com.velvoto.crucio.feature.search.searchresult.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemSearchCollectionBinding
import com.velvoto.crucio.ui.recyclerview.adapter.PageRecyclerDiffAdapter3
import unnamed.CallbackDispatcher
import unnamed.ClickDispatcher2
import unnamed.Collection2Composite

class SearchResultCollectionAdapter : PageRecyclerDiffAdapter3<Collection2Composite, RecyclerView.ViewHolder>() {
    var listener: CallbackDispatcher? = null
    override fun createConcatConfig(): ConcatAdapter.Config = ConcatAdapter.Config.DEFAULT

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemSearchCollectionBinding.inflate(LayoutInflater.from(parent.context), parent)!!
        return SearchResultCollectionViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as SearchResultCollectionViewHolder
        val item = getItem(position)
        holder.bindItem(item)
        // The listener is replaced on each bind, so a recycled row never keeps a reference to the
        // item it showed before.
        holder.itemView.setOnClickListener(ClickDispatcher2(this, item, 7.toByte()))
    }
}
