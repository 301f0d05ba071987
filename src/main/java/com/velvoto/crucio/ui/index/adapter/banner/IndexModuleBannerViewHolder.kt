/*
 * Hosts the banner carousel as one row of an outer list. An inner horizontal RecyclerView uses
 * IndexModuleBannerAdapter and a recycled view pool passed in by the caller. Snap page changes
 * drive the page indicator. bindModule gives the adapter its callback and tracking properties,
 * then setItems replaces the data, rebuilds the indicator and scrolls to the first real banner.
 */
package com.velvoto.crucio.ui.index.adapter.banner

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSONObject
import com.velvoto.crucio.bean.index.internal.IndexModuleComposite
import com.velvoto.crucio.databinding.ItemIndexModuleBannerBinding
import com.velvoto.crucio.recycler.layoutmanager.LinearLayoutManagerFixed
import com.velvoto.crucio.ui.index.adapter.ClickCallback
import model.ItemModel
import li.etc.skycommons.view.recyclerview.SnapPageScrollListener

class IndexModuleBannerViewHolder(val binding: ItemIndexModuleBannerBinding, pool: RecyclerView.RecycledViewPool) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Created on first access, which is the init block below, so no locking is needed.
     */
    private val adapter: IndexModuleBannerAdapter by lazy(LazyThreadSafetyMode.NONE) {
        IndexModuleBannerAdapter()
    }

    init {
        binding.recyclerView.apply {
            setRecycledViewPool(pool)
            adapter = this@IndexModuleBannerViewHolder.adapter
            // Keeps the inner horizontal list from passing nested scroll events to the outer
            // scrolling parent.
            setNestedScrollingEnabled(false)
            layoutManager = LinearLayoutManagerFixed(context, RecyclerView.HORIZONTAL, false).apply {
                // Children go back to the shared pool when the list detaches, so other banner rows
                // can reuse them.
                setRecycleChildrenOnDetach(true)
            }
            addOnScrollListener(object : SnapPageScrollListener() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // The indicator holds one dot per banner, so the loop position must be turned
                    // into a data index first.
                    val realPosition = this@IndexModuleBannerViewHolder.adapter.getWrappedPosition(position)

                    this@IndexModuleBannerViewHolder.binding.indicatorView.animatePageSelected(realPosition)
                }
            })
        }
    }

    fun bindModule(indexModuleComposite: IndexModuleComposite, trackProperties: JSONObject?, clickCallback: ClickCallback) {
        adapter.apply {
            this.clickCallback = clickCallback
            this.trackProperties = trackProperties
        }
        setItems(indexModuleComposite.items)
    }

    fun setItems(list: List<ItemModel>) {
        if (list.isEmpty()) {
            itemView.visibility = View.GONE
            // Returns before adapter.setItems, so the previous banners stay in the adapter while
            // the row is hidden.
            return
        } else {
            itemView.visibility = View.VISIBLE
        }

        adapter.setItems(list)

        binding.indicatorView.createIndicators(adapter.dataCount, 0)
        // INVISIBLE rather than GONE keeps the indicator's space, so a single banner does not
        // shift the layout.
        binding.indicatorView.visibility = if (adapter.dataCount > 1) {
            View.VISIBLE
        } else {
            View.INVISIBLE
        }

        // With three banners this is position 1, the first real banner after the wrap-around slot.
        // With one banner it is position 0.
        val startPosition = adapter.getTargetPosition(0)
        binding.recyclerView.scrollToPosition(startPosition)
    }

    companion object {
        fun create(parent: ViewGroup, pool: RecyclerView.RecycledViewPool): IndexModuleBannerViewHolder {
            val binding = ItemIndexModuleBannerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return IndexModuleBannerViewHolder(binding, pool)
        }
    }
}
