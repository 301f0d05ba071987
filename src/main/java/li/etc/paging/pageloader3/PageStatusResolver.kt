package li.etc.paging.pageloader3

import com.velvoto.crucio.ui.recyclerview.adapter.CommonLoadStateAdapter
import li.etc.paging.pageloader3.adapter.LoadStateAdapter

/**
 * A page loader whose status codes come from [getStatusCode], with the app's common load-state
 * row as its footer.
 */
abstract class PageStatusResolver : BasePageLoader<Any?>() {
    private val loadStateAdapter: Lazy<LoadStateAdapter<*>> = lazy { CommonLoadStateAdapter() }

    abstract fun getStatusCode(pageDataStatus: PageDataStatus): Int

    override fun toStatusCode(pageStatus: PageDataStatus): Int = getStatusCode(pageStatus)

    override fun lazyLoadStateAdapter(): Lazy<LoadStateAdapter<*>> = loadStateAdapter
}
