/*
 * Shows a titled horizontal row of items and hides the whole row when there is nothing to show.
 * Subclasses supply the paging adapter through createAdapter. bindView installs the adapter that
 * createRecyclerAdapter returns, and bindStories later fills that same lazily built instance.
 */
package com.velvoto.crucio.ui.profile.detail.viewholder.horizontal

import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.velvoto.crucio.App
import com.velvoto.crucio.databinding.IncludeProfileHorizontalStoryListBinding
import com.velvoto.crucio.recycler.layoutmanager.LinearLayoutManagerFixed
import com.velvoto.crucio.ui.base.BaseContract
import li.etc.paging.common.PageData
import li.etc.paging.pageloader3.adapter.PageLoaderAdapter
import li.etc.skycommons.view.ViewUtil
import com.velvoto.crucio.ui.recyclerview.snaphelper.StartSnapHelper

abstract class BaseHorizontalStoryListComponent<T : Any> : BaseContract.ComponentBinding<IncludeProfileHorizontalStoryListBinding>() {
    /**
     * This is built on first access without locking, so it must only be touched from one thread.
     * createRecyclerAdapter and bindStories both read it, so they share one instance.
     */
    val targetAdapter: PageLoaderAdapter<T, out RecyclerView.ViewHolder> by lazy(LazyThreadSafetyMode.NONE) {
        createAdapter()
    }
    val itemSpacing: Int = ViewUtil.getDimensionPixelSize(App.getContext(), 2131166292)

    open fun bindStories(list: List<T>, title: String, subTitle: String) {
        // An empty list hides the root and returns early, so the title and the adapter keep
        // whatever they last held.
        if (list.isEmpty()) {
            binding.root.visibility = View.GONE
            return
        }
        binding.root.visibility = View.VISIBLE
        binding.titleView.text = title
        binding.subTitleView.text = subTitle.ifEmpty {
            ""
        }
        targetAdapter.submitData(PageData(list, null, false), true)
    }

    override fun bindView(viewBinding: IncludeProfileHorizontalStoryListBinding, lifecycleOwner: LifecycleOwner) {
        super.bindView(viewBinding, lifecycleOwner)
        viewBinding.recyclerView.apply {
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            // With nested scrolling off, horizontal drags in this row don't also drive a scrolling
            // parent.
            isNestedScrollingEnabled = false
            layoutManager = LinearLayoutManagerFixed(context, RecyclerView.HORIZONTAL, false)
            adapter = createRecyclerAdapter()
        }
        StartSnapHelper().attachToRecyclerView(viewBinding.recyclerView)
    }

    @Suppress("MemberVisibilityCanBePrivate")
    open fun createRecyclerAdapter(): RecyclerView.Adapter<out RecyclerView.ViewHolder> {
        return targetAdapter
    }

    abstract fun createAdapter(): PageLoaderAdapter<T, out RecyclerView.ViewHolder>
}
