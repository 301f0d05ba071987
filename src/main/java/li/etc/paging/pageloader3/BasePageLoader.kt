/*
 * Drives a paged list: the screen's CoWriterPageLoader callback is asked for pages, results come
 * back through onDataLoaded, handleLoadSuccess or awaitLoadSuccess, and errors come through
 * onLoadError. Three atomic flags coordinate this: reloading blocks overlapping next-page requests
 * until finishReload, hasMorePages gates loadNextPage, and resetPending tells the adapter whether
 * a submission replaces or appends. Each outcome sets status from whether the concatenated adapter
 * is empty, then notifyStatus pushes the converted code to the bound empty view and to the single
 * observer. createConcatAdapter has to run first, since it stores the adapter that the load paths
 * submit into.
 */
package li.etc.paging.pageloader3

import androidx.recyclerview.widget.ConcatAdapter
import java.util.concurrent.atomic.AtomicBoolean
import li.etc.paging.pageloader3.adapter.BasePageDiffAdapter
import li.etc.paging.pageloader3.adapter.LoadStateAdapter
import li.etc.paging.pageloader3.adapter.PageLoaderAdapter
import li.etc.widget.placeholder.DataSource
import unnamed.CoWriterPageLoader
import unnamed.LoadState3
import unnamed.ValueHolder

public abstract class BasePageLoader<T> : DataSource<T>(), StatusObservable {

    /**
     * Set by onDataLoaded; until then requestReload and loadNextPage do nothing.
     */
    private var callback: CoWriterPageLoader? = null
    /**
     * Doubles as the next-page cursor: loadNextPage passes it back to loadPage, and reset clears
     * it.
     */
    private var statusMessage: String? = null

    var status: PageDataStatus = PageDataStatus.LOADING

    protected var adapter: PageLoaderAdapter<*, *>? = null

    private var concatAdapter: ConcatAdapter? = null

    private data class EmptyDelegateData(
        //注意这个status code是toStatusCode转换后的
        var statusListener: ((code: Int, hasMorePages: Boolean, message: String?) -> Unit)? = null,
        var errorMessage: String? = null
    )

    /**
     * Only one status listener is kept, so a later observeStatus replaces the earlier one.
     */
    private val emptyDelegateData = EmptyDelegateData()

    /**
     * 是否正在重新加载
     */
    val reloading = AtomicBoolean()

    /**
     * 是否还有下一页
     */
    val hasMorePages = AtomicBoolean()

    /**
     * 是否需要对数据进行重置
     */
    val resetPending = AtomicBoolean()

    override fun observeStatus(listener: (code: Int, hasMorePages: Boolean, message: String?) -> Unit) {
        emptyDelegateData.statusListener = listener
        /**
         * This replays the current status right away, always with hasMorePages true. notifyStatus
         * passes the tracked flag.
         */
        listener.invoke(toStatusCode(status), true, emptyDelegateData.errorMessage)
    }

    /**
     * Moves to SUCCESS_EMPTY only when no rows remain; otherwise status and listeners stay
     * unchanged.
     */
    fun markEmpty() {
        if (isEmpty()) {
            status = PageDataStatus.SUCCESS_EMPTY
            notifyStatus()
        }
    }

    fun createConcatAdapter(
        pageAdapter: PageLoaderAdapter<*, *>,
        loadStateAdapter: LoadStateAdapter<*>? = null
    ): ConcatAdapter {
        adapter = pageAdapter
        // Reaching the end asks for the next page, which does nothing while a load runs.
        pageAdapter.loadMoreCallback = { loadNextPage() }
        // Falls back to the subclass's lazily built default when no load-state adapter is given.
        val stateAdapter = loadStateAdapter ?: lazyLoadStateAdapter().value
        // Every load state the page adapter dispatches is mirrored into the footer adapter.
        pageAdapter.listeners.add(stateAdapter::dispatchLoadState)
        // Retry from the error footer takes the same path as reaching the end, so it is also gated
        // by hasMorePages and reloading.
        stateAdapter.retryListener = { pageAdapter.loadMoreCallback?.invoke() }
        val concatAdapter =
            ConcatAdapter(
                pageAdapter.createConcatConfig(),
                pageAdapter,
                stateAdapter
            )
        this.concatAdapter = concatAdapter
        return concatAdapter
    }

    protected abstract fun lazyLoadStateAdapter(): Lazy<LoadStateAdapter<*>>

    fun onDataLoaded(
        callback: CoWriterPageLoader,
        list: List<*>?,
        message: String?,
        hasMorePages: Boolean
    ) {
        // resetPending is forced true here, so this page replaces the adapter contents rather than
        // appending.
        this.callback = callback
        this.resetPending.set(true)
        this.statusMessage = message
        this.hasMorePages.set(hasMorePages)
        // A null list means no data is in hand yet, so the callback is asked to load, with the
        // message as cursor.
        if (list == null) {
            callback.loadPage(message)
        } else {
            // Diff adapters apply data asynchronously, so they take the coroutine path in
            // handleLoadSuccess, which sets status only after the diff finishes.
            if (adapter is BasePageDiffAdapter<*, *>) {
                handleLoadSuccess(ValueHolder(list, message, hasMorePages))
                return
            }
            adapter?.let { adapter ->
                val valueHolder = ValueHolder(list, message, hasMorePages)
                adapter.submitData(
                    valueHolder,
                    true
                )
            }
            // Status follows the combined item count, footer included. Example: zero rows with
            // more pages to come leaves one loading footer row, so itemCount is 1 and status
            // becomes SUCCESS_DATA.
            status = (if (isEmpty()) {
                PageDataStatus.SUCCESS_EMPTY
            } else {
                PageDataStatus.SUCCESS_DATA
            })
            notifyStatus()
        }
    }

    /**
     * Counts every row in the concatenated adapter, footer included; before createConcatAdapter it
     * reports empty.
     */
    open fun isEmpty(): Boolean {
        return (concatAdapter?.itemCount ?: 0) <= 0
    }

    fun finishReload() {
        reloading.set(false)
    }

    /**
     * Suspends until the diff adapter has applied the page, runs resetInvoke, then updates status;
     * listeners are notified only when suspendLoadMore is true. Any other adapter type, or none,
     * throws.
     */
    suspend fun awaitLoadSuccess(
        to: ValueHolder<*>,
        resetInvoke: suspend () -> Unit,
        suspendLoadMore: Boolean
    ) {
        val adapter = this.adapter
        if (adapter is BasePageDiffAdapter<*, *>) {
            adapter.submitData(to, resetPending.get()).join() //等待diff计算完成
            resetInvoke()
            applyLoaded(to.label, to.flag)
            if (suspendLoadMore) {
                notifyStatus()
            }
        } else {
            //要求adapter是BasePageDiffAdapter的子类
            throw IllegalStateException("只能接受 BasePageDiffAdapter 类型")
        }
    }

    /**
     * Shared by the success paths: the label becomes the next-page cursor and the flag becomes
     * hasMorePages.
     */
    private fun applyLoaded(statusLabel: String?, statusFlag: Boolean) {
        status = (if (isEmpty()) {
            PageDataStatus.SUCCESS_EMPTY
        } else {
            PageDataStatus.SUCCESS_DATA
        })
        this.statusMessage = statusLabel
        this.hasMorePages.set(statusFlag)
    }

    /**
     * For diff adapters the submit-and-notify runs in the adapter's coroutine scope, so this
     * returns before status changes; other adapters update synchronously.
     */
    fun handleLoadSuccess(data: ValueHolder<*>) {
        val adapter = adapter
        if (adapter is BasePageDiffAdapter<*, *>) {
            adapter.launch {
                adapter.submitData(data, resetPending.get()).join()
                applyLoaded(data.label, data.flag)
                notifyStatus()
            }
        } else {
            adapter?.submitData(data, resetPending.get())
            applyLoaded(data.label, data.flag)
            notifyStatus()
        }
    }

    /** The live screens' page holder (data, cursor, hasMore) under the name they pass it: the same as [ValueHolder]. */
    fun handleLoadSuccess(page: li.etc.paging.common.PagingData<*>) = handleLoadSuccess(ValueHolder(page.data, page.cursor, page.hasMore))

    /**
     * The message is kept and replayed by notifyStatus and observeStatus until another error
     * replaces it, because the success paths do not clear it.
     */
    fun onLoadError(message: String?) {
        this.emptyDelegateData.errorMessage = message
        status = (if (isEmpty()) {
            PageDataStatus.ERROR_EMPTY
        } else {
            PageDataStatus.ERROR_DATA
        })
        adapter?.apply {
            //列表为空时隐藏加载状态项，否则显示错误项
            if (isEmpty2()) {
                dispatchLoadState(LoadState3.LoadStateNotLoading)
            } else {
                dispatchLoadState(LoadState3.LoadStateError)
            }
        }
        notifyStatus()
    }

    fun notifyStatus() {
        // The converted code is also the state of the empty view bound to this loader.
        dispatchState(toStatusCode(status))
        emptyDelegateData.statusListener?.invoke(
            toStatusCode(status),
            hasMorePages.get(),
            emptyDelegateData.errorMessage
        )
    }

    /**
     * 从第一页重新加载，forceRequest为true时忽略正在加载的状态
     */
    fun requestReload(forceRequest: Boolean) {
        // Non-forced requests are dropped while a reload or next-page load is in flight, since
        // both set reloading.
        if (forceRequest || !reloading.get()) {
            resetPending.set(true)
            reloading.set(true)
            // A null cursor asks for the first page; reloading stays set until finishReload.
            callback?.loadPage(null)
        }
    }

    /**
     * Asks the screen for the page after the last one loaded (the cursor it gave), appended to the
     * list; nothing while a load runs (until finishReload) or when no page follows.
     */
    fun loadNextPage() {
        // getAndSet claims the in-flight flag atomically, so several scroll callbacks in a row
        // trigger at most one request.
        if (hasMorePages.get() && !reloading.getAndSet(true)) {
            // Cleared so the returned page is appended rather than replacing the list.
            resetPending.set(false)
            callback?.loadPage(statusMessage)
        }
    }

    /**
     * Empties the list with a replacing submission of an empty page whose flag is false, then
     * returns status to LOADING.
     */
    fun reset() {
        this.resetPending.set(true)
        this.statusMessage = null
        this.hasMorePages.set(false)
        adapter?.submitData(ValueHolder(emptyList<Any>(), null, false), resetPending.get())
        status = (PageDataStatus.LOADING)
        notifyStatus()
    }

    /**
     * Maps a page status to the integer code used by the empty view and by status listeners.
     */
    protected abstract fun toStatusCode(pageStatus: PageDataStatus): Int
}
