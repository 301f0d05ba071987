/*
 * Base adapter for paged lists that requests the next page as the user scrolls near the end. While
 * attached to a RecyclerView it installs a scroll listener, checks the visible rows bound to this
 * adapter, and calls loadMoreCallback through loadMoreIfNeeded when the tracked load state is
 * Loading. Load states pass through dispatchLoadState to every registered listener, the first of
 * which stores the state here. Subclasses decide how submitted pages change their rows.
 */
package li.etc.paging.pageloader3.adapter

import androidx.core.view.children
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import java.util.concurrent.CopyOnWriteArrayList
import unnamed.LoadState3
import unnamed.ValueHolder

/**
 * 分页列表Adapter的基类，滚动到末尾时触发加载更多
 */
abstract class PageLoaderAdapter<T, VH : RecyclerView.ViewHolder> :
    RecyclerView.Adapter<VH>() {

    /**
     * 滚动到末尾时触发加载更多的回调
     */
    var loadMoreCallback: (() -> Unit)? = null

    /**
     * A copy-on-write list lets listeners be added during a dispatch without breaking the
     * iteration.
     */
    val listeners: CopyOnWriteArrayList<((LoadState3) -> Unit)> = CopyOnWriteArrayList()

    init {
        // Registered first, so loadState is updated before later listeners such as the footer run.
        listeners.add { loadState = it }
    }

    companion object {
        /**
         * Built once on first use and shared; with view types not isolated, the view types of the
         * concatenated adapters must not clash.
         */
        val defaultConfig: ConcatAdapter.Config by lazy {
            ConcatAdapter.Config.Builder()
                .setIsolateViewTypes(false)
                .build()
        }
    }

    var loadState: LoadState3 = LoadState3.LoadStateNotLoading

    private var preloadOffset = 0

    /** Asks for the next page once a row this many rows before the last one is shown. */
    fun setPreloadOffset(offset: Int) {
        preloadOffset = offset
    }

    open fun loadMoreIfNeeded(position: Int): Boolean {
        val loadMoreCallback = loadMoreCallback
        // This fires only while loading is shown and position is within preloadOffset rows of the
        // last item. Example: itemCount 20 and offset 0 fires at position 19, offset 6 from 13.
        if (loadMoreCallback != null && loadState is LoadState3.LoadStateLoading && itemCount - position - 1 <= preloadOffset) {
            loadMoreCallback.invoke()
            return true
        }
        return false
    }

    private val prefetchScrollListener = object : RecyclerView.OnScrollListener() {

        private fun checkLoadMore(view: RecyclerView) {
            // any stops at the first row that triggers a load, so one check fires the callback at
            // most once.
            view.children.any {
                val holder = view.getChildViewHolder(it) ?: return@any false
                // Rows from other adapters in the ConcatAdapter, such as the footer, are skipped.
                if (holder.bindingAdapter != this@PageLoaderAdapter) {
                    return@any false
                }
                val adapterPosition = holder.bindingAdapterPosition
                if (adapterPosition != RecyclerView.NO_POSITION && loadMoreIfNeeded(
                        adapterPosition
                    )
                ) {
                    return@any true
                }
                false
            }
        }

        override fun onScrollStateChanged(view: RecyclerView, newState: Int) {
            checkLoadMore(view)
        }

        override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
            view.layoutManager?.also { layoutManager ->
                if (dx == 0 && layoutManager.canScrollHorizontally() || dy == 0 && layoutManager.canScrollVertically()) {
                    checkLoadMore(view)
                }
            }
        }
    }

    /**
     * Counts only this adapter's rows, not the footer's.
     */
    fun isEmpty2(): Boolean {
        return itemCount == 0
    }

    @Synchronized
    fun dispatchLoadState(newState: LoadState3) {
        listeners.forEach { it(newState) }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Removing first keeps the listener from being added twice if the adapter is attached
        // again.
        recyclerView.removeOnScrollListener(prefetchScrollListener)
        recyclerView.addOnScrollListener(prefetchScrollListener)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        recyclerView.removeOnScrollListener(prefetchScrollListener)
    }

    /**
     * 提交分页数据，resetPending为true时替换全部数据
     */
    abstract fun submitData(to: ValueHolder<*>, resetPending: Boolean): Any

    abstract fun createConcatConfig(): ConcatAdapter.Config
}
