package com.velvoto.crucio.recycler.paging

import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.ui.recyclerview.adapter.CommonLoadStateAdapter
import li.etc.paging.pageloader3.BasePageLoader
import li.etc.paging.pageloader3.PageDataStatus
import li.etc.paging.pageloader3.adapter.LoadStateAdapter

open class PageLoader3<T> : BasePageLoader<T>() {
    private val defaultFooterAdapterDelegate: Lazy<LoadStateAdapter<*>> = lazy { CommonLoadStateAdapter() }

    override fun lazyLoadStateAdapter() = defaultFooterAdapterDelegate

    /**
     * Maps each page status to the Int load state used by the footer adapter; any unlisted status
     * gives -1.
     */
    override fun toStatusCode(dataStatus: PageDataStatus): Int = when (dataStatus) {
        PageDataStatus.LOADING -> 1
        PageDataStatus.SUCCESS_DATA -> 5
        PageDataStatus.SUCCESS_EMPTY -> 4
        PageDataStatus.ERROR_EMPTY -> 2
        PageDataStatus.ERROR_DATA -> 3
        else -> -1
    }
}
