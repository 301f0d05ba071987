/*
 * Shows paged search results, each a character paired with its author. Row taps pass the whole
 * pair, not just the character, to one optional callback.
 */
package com.velvoto.crucio.ui.search.searchresult.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.ConcatAdapter
import com.velvoto.crucio.recycler.adapter.PageRecyclerDiffAdapter3
import unnamed.AiCharacterComposite

class SearchResultAiCharacterAdapter : PageRecyclerDiffAdapter3<AiCharacterComposite, SearchResultAiCharacterViewHolder>() {
    private var itemClickListener: ((AiCharacterComposite) -> Unit)? = null

    /**
     * Returns the default concat setting, which keeps view types isolated and uses no stable ids.
     */
    override fun createConcatConfig(): ConcatAdapter.Config = ConcatAdapter.Config.DEFAULT

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchResultAiCharacterViewHolder {
        return SearchResultAiCharacterViewHolder.create(parent)
    }

    override fun onBindViewHolder(holder: SearchResultAiCharacterViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)

        // Rebuilt on each bind so a reused holder reports its current result.
        holder.itemView.setOnClickListener {
            itemClickListener?.invoke(item)
        }
    }

    fun setItemClickListener(listener: ((AiCharacterComposite) -> Unit)?) {
        itemClickListener = listener
    }
}
