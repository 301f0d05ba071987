/*
 * Joins an introduction header, the dialog list and a footer into one ConcatAdapter, in that
 * order, and gives callers suspend methods that wait for each dialog-list job before they change
 * the footer. One loadPending flag links markLoadPending, isReadingBlocked and updateFooterState.
 * Only markLoadPending sets it, and it is cleared by each dialog change, by loadData and by most
 * footer outcomes. setListener passes one Listener to all three child adapters, which is why
 * Listener extends their three callback interfaces. Every adapter is created lazily on first use.
 */
package com.velvoto.crucio.ui.ai_quest.reader.adapter

import androidx.core.graphics.Insets
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.ui.ai_quest.repository.ZalreViaDataRepository
import dialogmodel.DialogItem
import dialogmodel.OptionPreflight
import li.etc.paging.pageloader3.adapter.PageLoaderAdapter
import readermodel.FooterState
import com.velvoto.crucio.feature.ai_quest.reader.adapter.ZalreViaReaderAdapter

class ZalreViaAdapterWrapper {
    private var listener: Listener? = null

    /**
     * Set by markLoadPending; while it is true and the last dialog is text, reading counts as
     * blocked and the footer may show LoadingState.
     */
    private var loadPending = false

    private val introductionAdapter: ZalreViaReaderIntroductionAdapter by lazy(LazyThreadSafetyMode.NONE) { createIntroductionAdapter() }
    private val readerAdapter: ZalreViaReaderAdapter by lazy(LazyThreadSafetyMode.NONE) { createReaderAdapter() }
    private val footerAdapter: ZalreViaReaderFooterAreaAdapter by lazy(LazyThreadSafetyMode.NONE) { createFooterAdapter() }
    private val concatAdapter: ConcatAdapter by lazy(LazyThreadSafetyMode.NONE) { createConcatAdapter() }

    interface Listener :
        ZalreViaReaderAdapter.Callback,
        ZalreViaReaderIntroductionAdapter.IntroductionListener,
        ZalreViaReaderFooterAreaAdapter.FooterListener {
        fun onReadingModelChanged(readingModel: DialogItem?)
    }

    private fun createReaderAdapter(): ZalreViaReaderAdapter {
        return ZalreViaReaderAdapter()
    }

    private fun createFooterAdapter(): ZalreViaReaderFooterAreaAdapter {
        return ZalreViaReaderFooterAreaAdapter()
    }

    private fun createIntroductionAdapter(): ZalreViaReaderIntroductionAdapter {
        return ZalreViaReaderIntroductionAdapter()
    }

    private fun createConcatAdapter(): ConcatAdapter {
        // Positions run header first, then dialogs, then footer, so a dialog's position in the
        // combined list is offset by the header's item count.
        return ConcatAdapter(
            PageLoaderAdapter.concatAdapterConfig(),
            introductionAdapter,
            readerAdapter,
            footerAdapter
        )
    }

    suspend fun addDialog(dialog: DialogItem) {
        // join waits for the async add, so the footer is reset to EmptyState only after the new
        // dialog is in the list.
        loadPending = false
        readerAdapter.addDialogAsync(dialog).join()
        footerAdapter.setData(FooterState.EmptyState)
    }

    fun getReaderItemCount(): Int {
        return readerAdapter.itemCount
    }

    /**
     * 等待 ReaderAdapter 的更新任务完成。
     */
    suspend fun awaitReaderUpdates() {
        readerAdapter.updatesJob().join()
    }

    suspend fun removeDialogs(dialogUuids: Set<String>) {
        loadPending = false
        readerAdapter.removeDialogsAsync(dialogUuids).join()
        footerAdapter.setData(FooterState.EmptyState)
    }

    suspend fun updateModel(dialog: DialogItem) {
        loadPending = false
        // Unlike add and remove, an update leaves the footer state as it is.
        readerAdapter.updateDialog(dialog).join()
    }

    /**
     * 阅读列表为空、最后一项仍在加载或等待处理时返回 true。
     */
    fun isReadingBlocked(): Boolean {
        // A list with one item counts as blocked just like an empty one, even if that item is
        // finished text.
        if (readerAdapter.itemCount <= 1) {
            return true
        }
        val lastReadDialog = readerAdapter.lastDialog() ?: return true
        if (lastReadDialog.content.type == "ai_loading") {
            return true
        }
        // isStreaming is nullable; only true blocks, and null counts as not streaming.
        if (lastReadDialog.content.type == "text" && lastReadDialog.content.isStreaming == true) {
            return true
        }
        if (lastReadDialog.content.type == "text" && loadPending) {
            return true
        }
        // Options block reading once a choice has been made; options still waiting for a choice do
        // not.
        if (lastReadDialog.content.type == "options" && !lastReadDialog.content.selectedOption.isNullOrEmpty()) {
            return true
        }
        return false
    }

    /**
     * 返回 Concat 总 item 数。
     */
    fun getConcatItemCount(): Int {
        return concatAdapter.itemCount
    }

    suspend fun loadData(dataRepository: ZalreViaDataRepository) {
        introductionAdapter.refresh(dataRepository.storyExtStore.introModel)
        val dialogs = dataRepository.storyExtStore.dialogs
        // Because the flag is cleared here, the updateFooterState call below can never choose
        // LoadingState.
        loadPending = false
        readerAdapter.setData(dataRepository.storyExtStore.optionPreflight)
        // join before updateFooterState, so lastDialog reflects the replaced list.
        readerAdapter.replaceAsync(dialogs).join()
        updateFooterState(dataRepository)
        listener?.onReadingModelChanged(null)
    }

    suspend fun setData(preflightData: OptionPreflight, needNotifyDataSetChanged: Boolean) {
        readerAdapter.setData(preflightData)
        if (needNotifyDataSetChanged) {
            // Waits for the notify job only when asked; otherwise the preflight is stored with no
            // wait.
            readerAdapter.notifyJob().join()
        }
    }

    fun markLoadPending() {
        loadPending = true
    }

    fun updateFooterState(dataRepository: ZalreViaDataRepository) {
        // An empty list shows StartState and leaves loadPending untouched.
        if (readerAdapter.isEmpty()) {
            footerAdapter.setData(FooterState.StartState)
            return
        }

        val lastReadDialog = readerAdapter.lastDialog() ?: run {
            footerAdapter.setData(FooterState.EmptyState)
            return
        }

        val store = dataRepository.storyExtStore
        val noOption = store.options.isEmpty()

        // LoadingState needs all five conditions together, and it keeps loadPending set so later
        // calls can show it again.
        if (loadPending && store.isLoaded && noOption && store.success == null && lastReadDialog.content.type == "text") {
            footerAdapter.setData(FooterState.LoadingState)
            return
        }
        // These checks are tried in order; for example, with store.isLoaded true and loadPending
        // false the footer becomes EmptyState here. The success switch below is only reached when
        // nothing is loaded, no options exist and the last item is neither ai_loading nor options.
        if (lastReadDialog.content.type == "ai_loading" || lastReadDialog.content.type == "options" || store.isLoaded || !noOption) {
            loadPending = false
            footerAdapter.setData(FooterState.EmptyState)
            return
        }
        // true shows the stored result, false shows the failed footer, and null falls through to
        // ContinueState.
        when (store.success) {
            true -> {
                loadPending = false
                footerAdapter.setData(FooterState.ResultState(store.result))
                return
            }

            false -> {
                loadPending = false
                footerAdapter.setData(FooterState.FailedState)
                return
            }

            null -> {
                // 常规分支
            }
        }
        loadPending = false
        footerAdapter.setData(FooterState.ContinueState)
    }

    /**
     * 重置读取到的数据，并将 footer 置为空状态。
     */
    suspend fun resetData() {
        // Resets the header and the list but does not clear loadPending.
        introductionAdapter.refresh(null)
        readerAdapter.replaceAsync(emptyList()).join()
        footerAdapter.setData(FooterState.EmptyState)
    }

    fun applySystemInset(insets: Insets) {
        // Only the bottom inset is passed on, for the footer's spacing.
        footerAdapter.onSystemInsetChanged(insets.bottom)
    }

    fun setListener(listener: Listener?) {
        // The stored copy is used by loadData to report onReadingModelChanged(null).
        this.listener = listener
        introductionAdapter.setListener(listener)
        readerAdapter.setListener(listener)
        footerAdapter.setListener(listener)
    }

    fun registerObserver(observer: RecyclerView.AdapterDataObserver) {
        // The first call creates the concat adapter and all three children. runCatching swallows
        // the IllegalStateException that Android's observable throws when an observer is already
        // registered, or in unregister, when it is not registered.
        runCatching { concatAdapter.registerAdapterDataObserver(observer) }
    }

    fun unregisterObserver(observer: RecyclerView.AdapterDataObserver) {
        runCatching { concatAdapter.unregisterAdapterDataObserver(observer) }
    }

}
