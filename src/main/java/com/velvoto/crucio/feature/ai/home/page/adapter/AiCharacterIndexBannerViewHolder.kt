/*
 * Shows a row holding a horizontal looping banner carousel and a page indicator, and chooses its
 * layout from the window width on every bind. The constructor wires the carousel once: snapping, a
 * horizontal layout manager, the child adapter and a callback that moves the indicator. bind then
 * sets the page width, padding and snap mode, refreshes the pages if their width changed, loads
 * the banners and scrolls to the adapter's start position.
 */
package com.velvoto.crucio.feature.ai.home.page.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import androidx.window.core.layout.WindowSizeClass
import com.velvoto.crucio.databinding.ItemAiCharacterIndexBannerBinding
import com.velvoto.crucio.ui.recyclerview.layoutmanager.LinearLayoutManagerFixed
import unnamed.CommonUtils2
import unnamed.DimenUtils
import unnamed.ItemStateListener
import unnamed.ListItem
import unnamed.RecyclerViewScrollUtils

class AiCharacterIndexBannerViewHolder(val binding: ItemAiCharacterIndexBannerBinding) : RecyclerView.ViewHolder(binding.root) {
    private val childAdapter by lazy(LazyThreadSafetyMode.NONE) {
        AiCharacterIndexBannerChildAdapter()
    }

    init {
        val bannerView = binding.bannerView
        bannerView.setNestedScrollingEnabled(true)
        val gravitySnapHelper = bannerView.gravitySnapHelper
        gravitySnapHelper.snapLastItem = true
        // A fling travels at most one image width, and pager snap is the starting mode until bind
        // picks one.
        gravitySnapHelper.setMaxFlingDistance(childAdapter.imageSize)
        bannerView.switchToPagerSnap()
        bannerView.setAdapter(childAdapter)
        val layoutManager = LinearLayoutManagerFixed(bannerView.context, RecyclerView.HORIZONTAL, false)
        layoutManager.recycleChildrenOnDetach = true
        bannerView.setLayoutManager(layoutManager)
        // Loop positions are mapped to real indices before the indicator moves, and the initial
        // state report is skipped.
        bannerView.callback = object : ItemStateListener {
            override fun onStateChanged(position: Int, isInit: Boolean) {
                if (!isInit) {
                    val index = childAdapter.toRealPosition(position)
                    binding.indicatorView.animatePageSelected(index)
                }
            }
        }
    }

    fun bind(item: ListItem.Banners) {
        val itemSpace: Int
        var itemLayoutChanged = false

        val bannerView = binding.bannerView
        val indicatorView = binding.indicatorView

        binding.root.context.let { context ->
            val windowSize = CommonUtils2.newContextHolder(context, context)
            val density = binding.root.resources.displayMetrics.density
            // The width in dp is pixels divided by density and is checked against 600. For
            // example, 1080 px at density 2.75 is about 392.7 dp, so the else branch runs.
            val isAtLeast600dp = CommonUtils2.isWidthClassAtLeast(
                windowSize.height,
                density,
                WindowSizeClass.BREAKPOINTS_V1,
                windowSize.width / density,
                600
            )
            // Wide windows show fixed 420 dp pages with 10 dp padding and gravity snap. Narrow
            // windows show full-width pages with no padding and pager snap.
            if (isAtLeast600dp) {
                itemSpace = DimenUtils.dp(10)
                if (childAdapter.itemWidth != childAdapter.imageSize) {
                    itemLayoutChanged = true
                    childAdapter.itemWidth = childAdapter.imageSize
                }
                bannerView.setPadding(itemSpace, bannerView.paddingTop, itemSpace, bannerView.paddingBottom)
                bannerView.switchToGravitySnap()
            } else {
                itemSpace = 0
                if (childAdapter.itemWidth != ViewGroup.LayoutParams.MATCH_PARENT) {
                    itemLayoutChanged = true
                    childAdapter.itemWidth = ViewGroup.LayoutParams.MATCH_PARENT
                }
                bannerView.setPadding(itemSpace, bannerView.paddingTop, itemSpace, bannerView.paddingBottom)
                bannerView.switchToPagerSnap()
            }
            // Pages that are already bound keep their old width until they are rebound, so a width
            // change forces a refresh of all items.
            if (itemLayoutChanged) {
                bannerView.adapter?.let { RecyclerViewScrollUtils.refreshItems(it) }
            }
        }
        // An empty list hides the whole row.
        if (item.list.isEmpty()) {
            itemView.isVisible = false
        } else {
            itemView.isVisible = true
            childAdapter.updateItems(item.list.toMutableList<Any>())
            indicatorView.createIndicators(childAdapter.items.size, 0)
            // The indicator is shown only when there is more than one banner and the pages are
            // full width.
            indicatorView.isVisible = childAdapter.items.size > 1 && childAdapter.itemWidth == ViewGroup.LayoutParams.MATCH_PARENT
            // Each bind resets the carousel to the adapter's start position and the indicator to
            // index 0.
            bannerView.scrollToPosition(childAdapter.startPosition)
        }
    }

    companion object {
        fun create(parent: ViewGroup): AiCharacterIndexBannerViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            return AiCharacterIndexBannerViewHolder(ItemAiCharacterIndexBannerBinding.inflate(inflater, parent, false))
        }
    }
}
