package com.velvoto.crucio.recycler.paging

import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.recycler.adapter.CommonLoadStateAdapter
import li.etc.paging.pageloader3.BasePageLoader
import li.etc.paging.pageloader3.PageDataStatus
import li.etc.paging.pageloader3.adapter.LoadStateAdapter

class PageLoader3<T> : BasePageLoader<T>() {
    override var defaultFooterAdapterDelegate: Lazy<LoadStateAdapter<out RecyclerView.ViewHolder>> = lazy { CommonLoadStateAdapter() }

    /**
     * Maps each page status to the Int load state used by the footer adapter; any unlisted status
     * gives -1.
     */
    override fun toLoadState(dataStatus: PageDataStatus): Int = when (dataStatus) {
        PageDataStatus.LOADING -> 1
        PageDataStatus.SUCCESS_DATA -> 5
        PageDataStatus.SUCCESS_EMPTY -> 4
        PageDataStatus.ERROR_EMPTY -> 2
        PageDataStatus.ERROR_DATA -> 3
        else -> -1
    }
}
