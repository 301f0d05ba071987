/*
 * Row holder for a tabbed story module: a tab strip built from the module's children sits above a
 * two-row horizontal grid of the selected child's stories. bindComposite sets up the tabs and
 * shows the current child without fetching; a tab click stores the new childIndex in the shared
 * IndexModuleComposite and rebinds with fetchDataListener, so an unloaded child shows the loading
 * view and, if a listener was given, asks for data. bindStories decides grid, loading view and tab
 * selection from currentChild and its loadedItems.
 */
package com.velvoto.crucio.ui.index.adapter.storymultipletab

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.bean.index.internal.IndexModuleComposite
import com.velvoto.crucio.databinding.ItemIndexModuleStoryMultipleTabBinding
import com.velvoto.crucio.recycler.decoration.GridSpace2ItemDecoration
import com.velvoto.crucio.recycler.layoutmanager.GridLayoutManagerFixed
import com.velvoto.crucio.tools.track.TrackData
import com.velvoto.crucio.ui.index.adapter.ClickCallback
import unnamed.DimenUtils
import screen.ScreenUtils

class IndexModuleStoryMultipleTabViewHolder(
    private val binding: ItemIndexModuleStoryMultipleTabBinding,
    private val fetchDataListener: ((IndexModuleComposite) -> Unit)?,
    pool: RecyclerView.RecycledViewPool
) : RecyclerView.ViewHolder(binding.root) {
    private val storyAdapter: IndexModuleMultipleStoryTabAdapter

    init {
        val context = binding.root.context
        // Cards take 41% of the screen width, for example 1080 px gives 442 px.
        val itemWidth = (ScreenUtils.getScreenSize(context).width * 0.41f).toInt()
        val hSpacing = DimenUtils.getPixelSize(App.getContext(), R.dimen.keyline_1)
        val vSpacing = DimenUtils.getPixelSize(App.getContext(), R.dimen.keyline_2)

        storyAdapter = IndexModuleMultipleStoryTabAdapter(itemWidth)
        binding.recyclerView.let {
            // The pool comes from the caller, so card holders can be reused across rows that share
            // it.
            it.setRecycledViewPool(pool)
            it.layoutManager = GridLayoutManagerFixed(itemView.context, 2, RecyclerView.HORIZONTAL, false).apply {
                // When this RecyclerView is detached, its children are recycled into the pool
                // instead of being kept.
                recycleChildrenOnDetach = true
            }
            it.adapter = storyAdapter
            it.addItemDecoration(GridSpace2ItemDecoration.Builder().setSpacing(hSpacing, vSpacing).build())
            it.isNestedScrollingEnabled = false
        }
    }

    fun bindComposite(
        indexModuleComposite: IndexModuleComposite,
        trackData: TrackData,
        clickCallback: ClickCallback
    ) {
        storyAdapter.clickCallback = clickCallback

        val children = indexModuleComposite.children
        if (children.isNullOrEmpty()) {
            // With no children the tab strip is hidden, but bindStories below still runs.
            binding.tabLayout.isVisible = false
        } else {
            binding.tabLayout.isVisible = true
            binding.tabLayout.setupData(children.map {
                it.indexModule.name
            })
            binding.tabLayout.setOnTabClickListener {
                indexModuleComposite.childIndex = it
                bindStories(indexModuleComposite, trackData, fetchDataListener)
            }
        }
        // No fetch listener here, so a plain bind never triggers loading; an unloaded child just
        // shows an invisible grid and no spinner.
        bindStories(indexModuleComposite, trackData)
    }

    fun bindStories(
        indexModuleComposite: IndexModuleComposite,
        trackData: TrackData,
        multiTabFetchDataListener: ((IndexModuleComposite) -> Unit)? = null
    ) {
        val currentChild = indexModuleComposite.currentChild

        if (currentChild == null) {
            // isInvisible keeps the grid's space in the layout, so the row keeps its height while
            // empty.
            binding.recyclerView.isInvisible = true
            binding.loadingView.isVisible = false
            return
        } else {
            binding.tabLayout.setPageSelected(indexModuleComposite.childIndex)
        }

        val loadedItems = currentChild.loadedItems

        // Null means not loaded yet, while an empty list means loaded with nothing to show; only
        // null can trigger a fetch.
        if (loadedItems == null) {
            binding.recyclerView.isInvisible = true

            if (multiTabFetchDataListener != null) {
                binding.loadingView.isVisible = true
                multiTabFetchDataListener.invoke(indexModuleComposite)
            } else {
                binding.loadingView.isVisible = false
            }
            return
        }

        if (loadedItems.isNotEmpty()) {
            binding.loadingView.isVisible = false
            binding.recyclerView.isVisible = true

            // Tracking is tagged with the selected child's name before the items are replaced.
            storyAdapter.setupTrackData(trackData, currentChild.indexModule.name, true)
            storyAdapter.replaceItems(loadedItems)
            // Reused holders and tab switches would otherwise keep the previous scroll offset.
            binding.recyclerView.scrollToPosition(0)
        } else {
            binding.recyclerView.isInvisible = true
            binding.loadingView.isVisible = false
        }
    }

    companion object {
        fun create(
            parent: ViewGroup,
            multiTabFetchDataListener: ((IndexModuleComposite) -> Unit)?,
            pool: RecyclerView.RecycledViewPool
        ): IndexModuleStoryMultipleTabViewHolder {
            val binding = ItemIndexModuleStoryMultipleTabBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return IndexModuleStoryMultipleTabViewHolder(binding, multiTabFetchDataListener, pool)
        }
    }
}
