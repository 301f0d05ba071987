/*
 * Shows a module's stories as two stacked horizontal rows that scroll together. bindModule splits
 * the items by even and odd index between two looping adapters. It resets both rows to position
 * 2000 so there is room to scroll either way, then gives both adapters the click callback and the
 * track data. Two scroll listeners copy each scroll delta from a drag or fling onto the other row,
 * detaching the opposite listener during the copy. Both rows share the recycled view pool that is
 * passed in, and every cover is 26% of the screen width.
 */
package com.velvoto.crucio.ui.index.adapter.storyloop

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.bean.index.internal.IndexModuleComposite
import com.velvoto.crucio.databinding.ItemIndexModuleStoryLoopBinding
import com.velvoto.crucio.recycler.decoration.ItemSpaceDecoration
import com.velvoto.crucio.recycler.layoutmanager.LinearLayoutManagerFixed
import com.velvoto.crucio.tools.track.TrackData
import com.velvoto.crucio.ui.index.adapter.ClickCallback
import screen.ScreenUtils
import unnamed.DimenUtils
import model.ItemModel

class IndexModuleStoryLoopViewHolder(
    val binding: ItemIndexModuleStoryLoopBinding,
    recyclerViewPool: RecyclerView.RecycledViewPool
) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Pixel gap used by both rows' ItemSpaceDecoration; half of it is also added to the first
     * row's left padding.
     */
    private val itemSpace = DimenUtils.getDimensionPixelSize(
        App.context,
        R.dimen.item_space
    )
    /**
     * Unsynchronized lazy; it is first read in init when the row's adapter is set.
     */
    private val firstAdapter: IndexModuleStoryLoopAdapter by lazy(LazyThreadSafetyMode.NONE) {
        createFirstAdapter()
    }
    private val secondAdapter: IndexModuleStoryLoopAdapter by lazy(LazyThreadSafetyMode.NONE) {
        createSecondAdapter()
    }

    // Mirrors user scrolling of the first row onto the second row
    private val firstScrollListener: RecyclerView.OnScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // The idle check skips callbacks reported outside a drag or fling, such as after
            // scrollToPosition, so repositioning one row in bindModule does not move the other.
            if (recyclerView.scrollState != RecyclerView.SCROLL_STATE_IDLE) {
                // With this listener detached, the other row's onScrolled cannot call back into
                // this row, so the delta is not echoed between the rows endlessly.
                binding.secondRecyclerView.removeOnScrollListener(secondScrollListener)
                binding.secondRecyclerView.scrollBy(dx, dy)
                binding.secondRecyclerView.addOnScrollListener(secondScrollListener)
            }
        }
    }

    // Mirrors user scrolling of the second row onto the first row
    private val secondScrollListener: RecyclerView.OnScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // Same idle guard and detach order as the first listener, in the opposite direction.
            if (recyclerView.scrollState != RecyclerView.SCROLL_STATE_IDLE) {
                binding.firstRecyclerView.removeOnScrollListener(firstScrollListener)
                binding.firstRecyclerView.scrollBy(dx, dy)
                binding.firstRecyclerView.addOnScrollListener(firstScrollListener)
            }
        }
    }

    init {
        binding.firstRecyclerView.apply {
            setRecycledViewPool(recyclerViewPool)
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            // Turned off so horizontal drags in these rows are not passed on as nested scrolls to
            // the parent.
            isNestedScrollingEnabled = false
            layoutManager = LinearLayoutManagerFixed(
                App.context,
                LinearLayoutManager.HORIZONTAL,
                false
            ).apply {
                // Children are recycled into the shared pool when the row is detached.
                recycleChildrenOnDetach = true
            }
            adapter = firstAdapter
            addItemDecoration(ItemSpaceDecoration(itemSpace))
            addOnScrollListener(firstScrollListener)
            // The left inset is half an item width plus half the gap, which offsets this row from
            // the second row. For example, on a 1080 px screen with a 24 px gap, the inset is
            // 140.4 + 12, which is 152 px; itemSpace / 2 is integer division.
            setPadding((ScreenUtils.getScreenSize(binding.root.context).width * 0.26f / 2 + itemSpace / 2).toInt(), 0, 0, 0)
        }

        binding.secondRecyclerView.apply {
            setRecycledViewPool(recyclerViewPool)
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            isNestedScrollingEnabled = false
            layoutManager = LinearLayoutManagerFixed(
                App.context,
                LinearLayoutManager.HORIZONTAL,
                false
            ).apply {
                recycleChildrenOnDetach = true
            }
            adapter = secondAdapter
            addItemDecoration(ItemSpaceDecoration(itemSpace))
            addOnScrollListener(secondScrollListener)
            // Initial offset before any data arrives; bindModule sets it again after replacing
            // items.
            scrollToPosition(2000)
        }
    }

    fun bindModule(indexModuleComposite: IndexModuleComposite, trackData: TrackData, clickCallback: ClickCallback) {
        val first = mutableListOf<ItemModel>()
        val second = mutableListOf<ItemModel>()
        // Even indices go to the top row and odd indices to the bottom row. For example, 5 items
        // become [0,2,4] and [1,3]; a single item leaves the second row empty, and its count is
        // then 0.
        indexModuleComposite.items.forEachIndexed { index, itemModel ->
            if (index % 2 == 0) {
                first.add(itemModel)
            } else {
                second.add(itemModel)
            }
        }

        firstAdapter.clickCallback = clickCallback
        secondAdapter.clickCallback = clickCallback
        firstAdapter.replaceItems(first)
        secondAdapter.replaceItems(second)
        // The first item shown is 2000 modulo the row's size; for example, with 3 items it is
        // index 2.
        binding.firstRecyclerView.scrollToPosition(2000)
        binding.secondRecyclerView.scrollToPosition(2000)

        // Both adapters hold the same TrackData; children receive it through copyTrackData when
        // they are bound.
        firstAdapter.setTrackData(trackData)
        secondAdapter.setTrackData(trackData)
    }

    private fun createFirstAdapter(): IndexModuleStoryLoopAdapter {
        return IndexModuleStoryLoopAdapter(itemWidth)
    }

    private fun createSecondAdapter(): IndexModuleStoryLoopAdapter {
        return IndexModuleStoryLoopAdapter(itemWidth)
    }

    /**
     * Recomputed on each read from the current screen width; for example, 1080 px gives 280 px.
     */
    private inline val itemWidth: Int
        get() = (ScreenUtils.getScreenSize(binding.root.context).width * 0.26f).toInt()

    companion object {
        // Inflates without attaching to the parent; RecyclerView attaches the holder's view
        // itself.
        fun create(parent: ViewGroup, recyclerViewPool: RecyclerView.RecycledViewPool): IndexModuleStoryLoopViewHolder {
            val binding = ItemIndexModuleStoryLoopBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return IndexModuleStoryLoopViewHolder(binding, recyclerViewPool)
        }
    }
}
