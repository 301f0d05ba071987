/*
 * Extends the paging library's base loader with fixed integer codes for page states and a single
 * load-state footer adapter.
 */
package paging

import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.recycler.adapter.CommonLoadStateAdapter
import li.etc.paging.pageloader3.BasePageLoader
import li.etc.paging.pageloader3.PageDataStatus
import li.etc.paging.pageloader3.adapter.LoadStateAdapter

open class CommonPageLoader<T> : BasePageLoader<T>() {
    /**
     * Maps each known state to a code from 1 to 5, with errors at 2 and 3 and successes at 4 and
     * 5; any other state gives -1.
     */
    override fun toStatusCode(pageStatus: PageDataStatus): Int {
        return when (pageStatus) {
            PageDataStatus.LOADING -> 1
            PageDataStatus.SUCCESS_DATA -> 5
            PageDataStatus.SUCCESS_EMPTY -> 4
            PageDataStatus.ERROR_EMPTY -> 2
            PageDataStatus.ERROR_DATA -> 3
            else -> -1
        }
    }

    /**
     * Lazy, so the adapter is built on first request and that same instance is returned on every
     * later call.
     */
    private val loadStateAdapter: Lazy<LoadStateAdapter<out RecyclerView.ViewHolder>> = lazy {
        CommonLoadStateAdapter()
    }

    override fun lazyLoadStateAdapter(): Lazy<LoadStateAdapter<*>> = loadStateAdapter
}
