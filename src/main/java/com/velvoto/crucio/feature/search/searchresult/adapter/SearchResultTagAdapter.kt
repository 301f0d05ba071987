/*
 * Shows tag search results as a paged list. Each row gets a SearchResultTagViewHolder from create,
 * is filled by bind, and gets a click handler built from this adapter and the item. SpanLookup
 * reads the single view type to size grid cells.
 */
package com.velvoto.crucio.feature.search.searchresult.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.R
import com.velvoto.crucio.ui.recyclerview.adapter.PageRecyclerDiffAdapter3
import li.etc.paging.pageloader3.adapter.PageLoaderAdapter
import unnamed.ClickDispatcher2
import unnamed.SearchTagCallback
import unnamed.TagBean

internal class SearchResultTagAdapter : PageRecyclerDiffAdapter3<TagBean, RecyclerView.ViewHolder>() {
    var listener: SearchTagCallback? = null

    private val concatConfig: ConcatAdapter.Config = PageLoaderAdapter.defaultConfig

    override fun createConcatConfig(): ConcatAdapter.Config {
        return concatConfig
    }

    /**
     * Every tag row reports the item_search_tag layout id as its type. SpanLookup compares against
     * that same id, so the two must change together.
     */
    override fun getItemViewType(position: Int): Int {
        return R.layout.item_search_tag
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return SearchResultTagViewHolder.create(parent)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val tagViewHolder = holder as SearchResultTagViewHolder

        val item = getItem(position) as TagBean
        tagViewHolder.bind(item)
        // The listener is set on every bind, which replaces the one left on a recycled holder.
        tagViewHolder.itemView.setOnClickListener(ClickDispatcher2(this, item, 13.toByte()))
    }

    /**
     * Both values come from lambdas that are read on each lookup. For example, with 3 spans each
     * tag row takes 1 column, while any other type, or null, takes all 3.
     */
    internal class SpanLookup(val spanCount: () -> Int, val itemViewType: (position: Int) -> Int?) : GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int {
            val viewType = itemViewType(position)
            return if (viewType == R.layout.item_search_tag) {
                1
            } else {
                spanCount()
            }
        }
    }
}
