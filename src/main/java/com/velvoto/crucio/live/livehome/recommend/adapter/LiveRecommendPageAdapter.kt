/*
 * Binds paged live-room items into a grid and reports a card tap as that item's composite through
 * PageCallback. All items share one view type, the layout id. SpanLookup reads view types from the
 * combined ConcatAdapter. It gives these cards one column and gives any other view type the full
 * row.
 */
package com.velvoto.crucio.live.livehome.recommend.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.GridLayoutManager
import com.velvoto.crucio.R
import com.velvoto.crucio.recycler.adapter.PageRecyclerDiffAdapter3
import li.etc.paging.pageloader3.adapter.PageLoaderAdapter
import app.room2.RoomComposite as LiveComposite
import recommendmodel.LiveRecommend

class LiveRecommendPageAdapter(val callback: PageCallback) : PageRecyclerDiffAdapter3<LiveRecommend.PageItem, LiveRecommendPageViewHolder>() {
    /**
     * Taken once from PageLoaderAdapter.defaultConfig and returned by createConcatConfig.
     */
    private val concatConfig: ConcatAdapter.Config = PageLoaderAdapter.defaultConfig

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LiveRecommendPageViewHolder {
        return LiveRecommendPageViewHolder.create(parent)
    }

    override fun onBindViewHolder(holder: LiveRecommendPageViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
        holder.itemView.setOnClickListener {
            // item is captured at bind time, so the click reports the composite bound then, not
            // whatever later sits at that position.
            callback.onCompositeSelected(item.composite)
        }
    }

    override fun createConcatConfig(): ConcatAdapter.Config = concatConfig

    /**
     * The layout id serves as the view type, and SpanLookup compares against it.
     */
    override fun getItemViewType(position: Int) = R.layout.item_live_recommend_page

    class SpanLookup(val adapter: ConcatAdapter, val spanCount: Int) : GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int {
            // With spanCount 2, a page card takes 1 span, so two cards fit per row, while any
            // other view type takes 2 spans and fills the row.
            return if (adapter.getItemViewType(position) == R.layout.item_live_recommend_page) {
                1
            } else {
                spanCount
            }
        }
    }

    interface PageCallback {
        fun onCompositeSelected(live: LiveComposite)
    }
}
