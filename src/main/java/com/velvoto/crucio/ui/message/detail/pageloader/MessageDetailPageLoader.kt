/*
 * Tracks the load status of a message detail list and turns adapter updates into status codes for
 * observers. Callers report each stage through onLoadStart, onDetailSuccess, onHistorySuccess,
 * onLoopSuccess and onLoadError. The three success handlers apply the list change through the
 * adapter's launch, then derive dataStatus from the ConcatAdapter's item count and dispatch it.
 * Older pages go out through loadPreviousListener, triggered by the ConcatAdapter's callback or by
 * PreviousScrollListener and gated by isLoading and hasOlder. attachAdapter must run first, since
 * every success handler returns early while adapter is null.
 */
package com.velvoto.crucio.ui.message.detail.pageloader

import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.recycler.adapter.CommonLoadStateAdapter
import com.velvoto.crucio.ui.message.detail.adapter.MessageDetailAdapter2
import app.feed.UserReference
import li.etc.widget.placeholder.DataSource
import li.etc.paging.pageloader3.LoadState
import li.etc.paging.pageloader3.PageDataStatus
import li.etc.paging.pageloader3.StatusObservable
import java.util.concurrent.atomic.AtomicBoolean

class MessageDetailPageLoader : DataSource<UserReference>(), StatusObservable {
    private data class EmptyDelegateData(
        var statusListener: ((Int, Boolean, String?) -> Unit)? = null,
        var errorMessage: String? = null
    )

    private var adapter: MessageDetailAdapter2? = null
    private var concatAdapter: ConcatAdapter? = null
    private var dataStatus: PageDataStatus = PageDataStatus.LOADING
    private val emptyDelegate = EmptyDelegateData()

    private val isLoading = AtomicBoolean(false)
    /**
     * Starts false, so loadPrevious does nothing until a detail or history load reports older
     * messages.
     */
    private val hasOlder = AtomicBoolean(false)
    private var loopPending = AtomicBoolean(false)

    /** 由外部设置：触发向更早消息的加载，参数为当前最早一条消息的 uuid */
    var loadPreviousListener: ((oldestMessageUuid: String) -> Unit)? = null

    override fun observeStatus(statusListener: (statusCode: Int, showEmpty: Boolean, errorMessage: String?) -> Unit) {
        emptyDelegate.statusListener = statusListener
        // This first call passes showEmpty as true, while later updates from dispatchStatus pass
        // false.
        statusListener(statusToCode(dataStatus), true, emptyDelegate.errorMessage)
    }

    /** 空列表时强制进入 SUCCESS_EMPTY */
    fun checkEmptyStatus() {
        if (isAdapterEmpty) updateStatus(PageDataStatus.SUCCESS_EMPTY)
    }

    /**
     * 绑定 adapter，并返回由它生成的 ConcatAdapter。
     */
    fun attachAdapter(adapter: MessageDetailAdapter2): ConcatAdapter {
        this.adapter = adapter
        // The lambda routes the adapter's own load-previous trigger into loadPrevious, and the
        // result is kept so isAdapterEmpty can count its items.
        return adapter.buildConcatAdapter { loadPrevious() }.also { concatAdapter = it }
    }

    /** 开始加载：标记加载中；列表为空时空视图显示加载中 */
    fun onLoadStart() {
        isLoading.set(true)
        // Only an empty list switches to LOADING, so a list that already has items keeps its
        // current status while loading.
        if (isAdapterEmpty) updateStatus(PageDataStatus.LOADING)
    }

    /** 清除加载中标记，允许再次加载更早消息 */
    fun clearLoadingFlag() {
        isLoading.set(false)
    }

    /** 详情加载成功 */
    fun onDetailSuccess(hasOlder: Boolean, list: List<UserReference>) {
        val currentAdapter = adapter ?: return
        currentAdapter.launch {
            // join() is called before the item count is read so that the status reflects the
            // replaced list.
            currentAdapter.replaceAll(hasOlder, list).join()
            dataStatus = if (isAdapterEmpty) PageDataStatus.SUCCESS_EMPTY else PageDataStatus.SUCCESS_DATA
            loopPending.set(true)
            this.hasOlder.set(hasOlder)
            dispatchStatus()
        }
    }

    /** 加载失败 */
    fun onLoadError(errorMessage: String?) {
        emptyDelegate.errorMessage = errorMessage
        // With a null or empty ConcatAdapter this becomes ERROR_EMPTY (code 2), and with any items
        // it becomes ERROR_DATA (code 3).
        dataStatus = if (isAdapterEmpty) PageDataStatus.ERROR_EMPTY else PageDataStatus.ERROR_DATA
        adapter?.refreshLoadState()
        dispatchStatus()
    }

    /** 更早历史加载成功 */
    fun onHistorySuccess(hasOlder: Boolean, list: List<UserReference>) {
        val currentAdapter = adapter ?: return
        currentAdapter.launch {
            currentAdapter.addAllToTop(hasOlder, list).join()
            dataStatus = if (isAdapterEmpty) PageDataStatus.SUCCESS_EMPTY else PageDataStatus.SUCCESS_DATA
            this.hasOlder.set(hasOlder)
            dispatchStatus()
        }
    }

    /** 长轮询成功（有新消息） */
    fun onLoopSuccess(forceScrollBottom: Boolean, list: List<UserReference>) {
        val currentAdapter = adapter ?: return
        currentAdapter.launch {
            currentAdapter.addAllToBottom(forceScrollBottom, list).join()
            dataStatus = if (isAdapterEmpty) PageDataStatus.SUCCESS_EMPTY else PageDataStatus.SUCCESS_DATA
            loopPending.set(false)
            dispatchStatus()
        }
    }

    /** 加载更早消息 */
    fun loadPrevious() {
        // 正在加载或没有更早消息时不触发，避免重复请求
        if (isLoading.get()) return
        if (!hasOlder.get()) return
        // isLoading stays true after this request and onHistorySuccess does not reset it, so
        // clearLoadingFlag must be called before another page can load. If the list is empty or
        // the first item has no uuid, no request is sent, yet the flag still stays set.
        loopPending.set(false)
        isLoading.set(true)
        adapter?.currentList?.firstOrNull()?.source?.uuid?.let { loadPreviousListener?.invoke(it) }
    }

    /**
     * ConcatAdapter.itemCount sums every child adapter, so rows other than messages also make the
     * list count as non-empty.
     */
    private val isAdapterEmpty get() = (concatAdapter?.itemCount ?: 0) <= 0

    private fun dispatchStatus() {
        // The empty view bound to this loader follows the same status code.
        dispatchState(statusToCode(dataStatus))
        emptyDelegate.statusListener?.invoke(statusToCode(dataStatus), false, emptyDelegate.errorMessage)
    }

    /**
     * For example, SUCCESS_DATA maps to 5, and any status not listed here maps to -1.
     */
    private fun statusToCode(status: PageDataStatus): Int = when (status) {
        PageDataStatus.LOADING -> 1
        PageDataStatus.ERROR_EMPTY -> 2
        PageDataStatus.ERROR_DATA -> 3
        PageDataStatus.SUCCESS_EMPTY -> 4
        PageDataStatus.SUCCESS_DATA -> 5
        else -> -1
    }

    /**
     * 创建向上滚动监听器，用于 RecyclerView 检测滚动到顶部时调用 [loadPrevious]。
     */
    fun createPreviousScrollListener(): PreviousScrollListener =
        PreviousScrollListener { loadPrevious() }

    fun updateStatus(status: PageDataStatus) {
        dataStatus = status
        dispatchStatus()
    }

    /**
     * 检测上滑到顶部的 Scroll 监听器
     */
    class PreviousScrollListener(
        private val listener: () -> Unit
    ) : RecyclerView.OnScrollListener() {
        private var scrolledUp = false

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // Only the last delta is kept, so a final downward nudge before scrolling stops
            // cancels an earlier upward scroll.
            scrolledUp = dy < 0
        }

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            val layoutManager = recyclerView.layoutManager as? LinearLayoutManager
            // Acts only once scrolling has stopped, with a LinearLayoutManager, after an upward
            // movement.
            if (newState != RecyclerView.SCROLL_STATE_IDLE || layoutManager == null || !scrolledUp) return
            val firstVisiblePosition = layoutManager.findFirstVisibleItemPosition()
            val holder = recyclerView.findViewHolderForAdapterPosition(firstVisiblePosition)
            val adapter = holder?.bindingAdapter ?: return
            // For example, the user scrolls up with dy = -40, scrolling settles to idle, and the
            // top visible row belongs to a CommonLoadStateAdapter in its not-loading state, so
            // listener runs. A message row at the top does nothing.
            if (adapter is CommonLoadStateAdapter && adapter.loadState == unnamed.LoadState3.LoadStateNotLoading) {
                listener()
            }
        }
    }
}
