/*
 * Lays out one entrance module as a grid nested in a parent list. Each bind picks 4 or 5 columns
 * from the item count and installs a fresh grid layout manager. It then recomputes the column gap
 * so the cells span the screen width, and passes the callback, tracking data and items to one
 * inner adapter. The pool given to the constructor lets child cells be reused across module
 * holders.
 */
package com.velvoto.crucio.ui.index.adapter.entrance

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.App
import com.velvoto.crucio.bean.index.internal.IndexModuleComposite
import com.velvoto.crucio.databinding.ItemIndexModuleEntranceBinding
import com.velvoto.crucio.recycler.decoration.GridSpace2ItemDecoration
import com.velvoto.crucio.recycler.layoutmanager.GridLayoutManagerFixed
import com.velvoto.crucio.tools.track.TrackData
import com.velvoto.crucio.ui.index.adapter.ClickCallback
import kotlin.LazyThreadSafetyMode
import screen.ScreenUtils.getDimensionPixelSize
import screen.ScreenUtils.getScreenSize
import unnamed.dp

class IndexModuleEntranceViewHolder(
    val binding: ItemIndexModuleEntranceBinding,
    pool: RecyclerView.RecycledViewPool
) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Created on the first bind, on the main thread, and kept for the holder's whole life.
     */
    private val adapter by lazy(LazyThreadSafetyMode.NONE) {
        IndexModuleEntranceAdapter()
    }
    private val horizontalPadding = getDimensionPixelSize(App.getContext(), 2131166366)
    private val itemSize = 54.dp

    init {
        binding.recyclerView.setRecycledViewPool(pool)
    }

    fun bind(
        indexModuleComposite: IndexModuleComposite,
        trackData: TrackData,
        clickCallback: ClickCallback
    ) {
        val items = indexModuleComposite.items
        adapter.clickCallback = clickCallback

        val recyclerView = binding.recyclerView
        // With 8 items, 4 columns are used; with 10 items, 10 % 4 = 2 and 10 % 5 = 0, so 5
        // columns. With 20 items the 4 check wins. With 7 items it falls back to 4 columns and
        // leaves the last row short.
        val spanCount = when {
            items.size % 4 == 0 -> 4
            items.size % 5 == 0 -> 5
            else -> 4
        }
        val layoutManager = GridLayoutManagerFixed(recyclerView.context, spanCount).apply {
            recycleChildrenOnDetach = true
        }
        recyclerView.layoutManager = layoutManager

        val screenWidth = getScreenSize(recyclerView.context).width
        // For example, a width of 1080 px, padding of 48 px, cells of 162 px and 4 columns give
        // (1080 − 96 − 648) / 3 = 112 px between columns.
        val spacing = (screenWidth - horizontalPadding * 2 - itemSize * spanCount) / (spanCount - 1)
        // Each bind replaces the previous decoration, so rebinding does not stack extra spacing.
        if (recyclerView.itemDecorationCount > 0) {
            // Only index 0 is removed, which holds because this holder adds exactly one
            // decoration.
            recyclerView.removeItemDecorationAt(0)
        }
        recyclerView.addItemDecoration(GridSpace2ItemDecoration.Builder().setSpace(spacing).build())
        recyclerView.adapter = adapter

        // Clicks read the tracking data when they happen, so cells already on screen pick up the
        // new value.
        adapter.bindTrackData(trackData)
        adapter.replaceItems(items)
    }

    companion object {
        fun create(
            parent: ViewGroup,
            pool: RecyclerView.RecycledViewPool
        ): IndexModuleEntranceViewHolder {
            val binding = ItemIndexModuleEntranceBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return IndexModuleEntranceViewHolder(
                binding,
                pool
            )
        }
    }
}
