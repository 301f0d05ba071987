/*
 * Base class for a one-row horizontal section of a single item type. Subclasses supply a
 * PageLoaderAdapter. bindView configures the RecyclerView with a horizontal layout and start
 * snapping. bindStoryList then hides the section on empty data, or fills the titles and submits
 * the list. bindView has to run first, since bindStoryList writes to binding.
 */
package com.velvoto.crucio.feature.profile.detail.component.horizontal

import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.velvoto.crucio.databinding.IncludeProfileHorizontalStoryListBinding
import com.velvoto.crucio.ui.base.BaseContract.ComponentBinding
import com.velvoto.crucio.ui.recyclerview.layoutmanager.LinearLayoutManagerFixed
import com.velvoto.crucio.ui.recyclerview.snaphelper.StartSnapHelper
import app.paging.common.PageResult as PageParams
import li.etc.paging.pageloader3.adapter.PageLoaderAdapter

abstract class BaseHorizontalStoryListComponent<T : Any> : ComponentBinding<IncludeProfileHorizontalStoryListBinding>() {
    /**
     * Created on first access with no locking, so it must be used from one thread. The adapter is
     * built by the subclass through createPageAdapter.
     */
    val adapter: PageLoaderAdapter<T, *> by lazy(LazyThreadSafetyMode.NONE) { createPageAdapter() }

    abstract fun createPageAdapter(): PageLoaderAdapter<T, *>

    /**
     * Subclasses can override this to attach a wrapper instead, while adapter still receives the
     * data.
     */
    open fun getRecyclerAdapter(): RecyclerView.Adapter<*> {
        return adapter
    }

    open fun bindStoryList(list: List<T>, title: String, subTitle: String) {
        // An empty list hides the whole section and leaves the adapter's previous data in place.
        if (list.isEmpty()) {
            binding.root.isVisible = false
            return
        }
        binding.root.isVisible = true
        binding.titleView.text = title
        binding.subTitleView.text = subTitle.ifEmpty { "" }
        // The whole list is handed over in one submitData call, replacing the row's contents.
        adapter.submitData(PageParams(list, null, false), true)
    }

    override fun bindView(binding: IncludeProfileHorizontalStoryListBinding, lifecycleOwner: LifecycleOwner) {
        super.bindView(binding, lifecycleOwner)

        binding.recyclerView.apply {
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false

            // Nested scrolling is turned off so the horizontal row does not join the parent's
            // nested-scroll handling.
            isNestedScrollingEnabled = false
            layoutManager = LinearLayoutManagerFixed(context, RecyclerView.HORIZONTAL, false)
            adapter = getRecyclerAdapter()
        }

        // Snaps the row so that an item lines up at the start edge after a fling.
        StartSnapHelper().attachToRecyclerView(binding.recyclerView)
    }
}
