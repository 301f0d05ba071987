/*
 * Base for horizontal, single-page story rows on the profile page, where each subclass supplies
 * its adapter through createAdapter. setupRecyclerView passes the binding to bind and wires a
 * horizontal, snapping list to the adapter. bindData then hides the row for an empty list, or sets
 * the titles and submits the whole list as one last page.
 */
package com.velvoto.crucio.ui.profile.detail.component.horizontal

import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.IncludeProfileHorizontalStoryListBinding
import com.velvoto.crucio.recycler.layoutmanager.LinearLayoutManagerFixed
import com.velvoto.crucio.ui.base.BaseContract
import app.paging.common.PageResult
import li.etc.paging.pageloader3.adapter.PageLoaderAdapter
import unnamed.DimenUtils
import com.velvoto.crucio.ui.recyclerview.snaphelper.StartSnapHelper

abstract class BaseHorizontalStoryListComponent<T : Any> : BaseContract.ComponentBinding<IncludeProfileHorizontalStoryListBinding>() {
    /**
     * Built from createAdapter on first access, without synchronisation, so that first access
     * should come from a single thread.
     */
    val adapter: PageLoaderAdapter<T, *> by lazy(LazyThreadSafetyMode.NONE) {
        createAdapter()
    }
    /**
     * Pixel size of the item gap, read once when the component is constructed.
     */
    val itemSpacing: Int = DimenUtils.getDimensionPixelSize(App.getContext(), R.dimen.profile_story_list_item_space)

    open fun bindData(list: List<T>, title: String, subTitle: String) {
        if (list.isEmpty()) {
            binding.root.visibility = View.GONE
        } else {
            binding.root.visibility = View.VISIBLE

            binding.titleView.text = title
            binding.subtitleView.text = subTitle.ifEmpty { "" }
            // The whole list goes in as a single page with no next key and no further pages; true
            // is also passed to submitData.
            adapter.submitData(PageResult(list, null, false), true)
        }
    }

    /**
     * setupRecyclerView attaches whatever this returns, so an override changes what the list
     * shows.
     */
    open fun getRecyclerAdapter(): RecyclerView.Adapter<out RecyclerView.ViewHolder> {
        return adapter
    }

    abstract fun createAdapter(): PageLoaderAdapter<T, *>

    open fun setupRecyclerView(binding: IncludeProfileHorizontalStoryListBinding, lifecycleOwner: LifecycleOwner) {
        bind(lifecycleOwner, binding)
        binding.recyclerView.apply {
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            // With nested scrolling off, the horizontal list does not feed its scrolls to a
            // nested-scrolling parent.
            isNestedScrollingEnabled = false
            layoutManager = LinearLayoutManagerFixed(this.context, RecyclerView.HORIZONTAL, false)
            adapter = getRecyclerAdapter()
        }
        // Snaps scrolling so that an item lines up at the start edge.
        StartSnapHelper().attachToRecyclerView(binding.recyclerView)
    }
}
