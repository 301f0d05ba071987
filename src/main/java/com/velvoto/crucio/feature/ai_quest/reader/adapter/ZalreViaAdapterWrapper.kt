/*
 * Joins an introduction header, the dialog list and a footer into one ConcatAdapter, in that
 * order, and routes dialog changes through them. Add, remove and update clear the shared
 * textPending flag first, and add and remove reset the footer to EmptyState once the list has
 * changed. loadData fills the header and dialogs, derives the footer from the repository and may
 * start auto reading. canShowInput and updateFooterState both weigh the last dialog's type against
 * textPending.
 */
package com.velvoto.crucio.feature.ai_quest.reader.adapter

import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.feature.ai_quest.reader.ZalreViaReaderFragment
import com.velvoto.crucio.feature.ai_quest.repository.ZalreViaDataRepository
import unnamed.ZalreViaActionPriceBean
import unnamed.ZalreViaDialogModel
import unnamed.FlowState

class ZalreViaAdapterWrapper() {

    /**
     * Built on first access without locking, so these adapters and concatAdapter must be used from
     * one thread.
     */
    val introductionAdapter: ZalreViaReaderIntroductionAdapter by lazy(LazyThreadSafetyMode.NONE) {
        ZalreViaReaderIntroductionAdapter()
    }

    val readerAdapter: ZalreViaReaderAdapter by lazy(LazyThreadSafetyMode.NONE) {
        ZalreViaReaderAdapter()
    }

    val footerAdapter: ZalreViaReaderFooterAreaAdapter by lazy(LazyThreadSafetyMode.NONE) {
        ZalreViaReaderFooterAreaAdapter()
    }

    /**
     * While true, a trailing text dialog counts as ready for input and can keep the footer in
     * WaitingState.
     */
    var textPending = false

    /**
     * Renames the JVM getter, which would otherwise clash with the explicit getConcatAdapter()
     * below.
     */
    @get:JvmName("concatAdapterValue")
    val concatAdapter: ConcatAdapter by lazy(LazyThreadSafetyMode.NONE) {
        // The parts' view types are their layout ids, shared across the parts (not isolated), as their binds read them.
        ConcatAdapter(ConcatAdapter.Config.Builder().setIsolateViewTypes(false).build(), introductionAdapter, readerAdapter, footerAdapter)
    }

    var fragmentListener: ZalreViaReaderFragment.Listener? = null

    /**
     * Hands one listener to the wrapper and all three adapters; the no-arg constructor leaves them
     * unset.
     */
    constructor(listener: ZalreViaReaderFragment.Listener) : this() {
        fragmentListener = listener
        introductionAdapter.listener = listener
        readerAdapter.clickListener = listener
        footerAdapter.listener = listener
    }

    fun getConcatAdapter(): ConcatAdapter = concatAdapter

    suspend fun dialogAdd(addDialogList: ZalreViaDialogModel) {
        textPending = false
        // Waits for the add so the footer reset follows the new item.
        readerAdapter.addDialog(addDialogList).join()
        footerAdapter.setState(FlowState.EmptyState)
    }

    suspend fun notifyReadComplete() {
        readerAdapter.readComplete()
    }

    suspend fun dialogRemove(done: Set<ZalreViaDialogModel>) {
        textPending = false
        // Removal is by dialog uuid, so models sharing a uuid count once.
        readerAdapter.removeDialogs(done.mapTo(HashSet()) { it.dialog.uuid })
        footerAdapter.setState(FlowState.EmptyState)
    }

    suspend fun updateDialog(dialogModel: ZalreViaDialogModel) {
        textPending = false
        readerAdapter.updateDialog(dialogModel)
    }

    /**
     * With at most one item or no last dialog the result is true; otherwise ai_loading gives true,
     * text needs an AI user command or textPending, options needs a non-empty selected uuid, and
     * any other type gives false, e.g. an unanswered options dialog gives false.
     */
    fun canShowInput(): Boolean {
        val isReadComplete = readerAdapter.itemCount <= 1 || readerAdapter.items.lastOrNull()?.dialog?.let { dialog ->
            when (dialog.type) {
                "ai_loading" -> true
                "text" -> dialog.isAiUserCommand == true || textPending
                "options" -> !dialog.selectedOptionUuid.isNullOrEmpty()
                else -> false
            }
        } ?: true
        return isReadComplete
    }

    suspend fun loadData(dataRepository: ZalreViaDataRepository) {
        introductionAdapter.setIntroduction(dataRepository.storyExt.storyInfo)

        val selectedDialogs = dataRepository.storyExt.selectedDialogs
        textPending = false
        readerAdapter.quota = dataRepository.storyExt.progress
        // The join makes updateFooterState see the submitted dialogs.
        readerAdapter.submitList(selectedDialogs).join()

        updateFooterState(dataRepository)

        fragmentListener?.run {
            // Reading goes on after a load when auto read is on or the list can take input (the
            // game reader twins use the same rule).
            if (fragment.autoReadProcessor.autoReadEnabled || fragment.readerAdapter.canShowInput()) {
                fragment.autoReadProcessor.start()
            }
        }
    }

    suspend fun resetData() {
        introductionAdapter.setIntroduction(null)
        readerAdapter.submitList(emptyList()).join()
        footerAdapter.setState(FlowState.EmptyState)
    }

    suspend fun refreshSelectOption(option: ZalreViaActionPriceBean?, newState: Boolean) {
        // The quota is replaced, possibly with null, even when newState is false; only newState
        // runs the preflight.
        readerAdapter.quota = option
        if (newState) {
            readerAdapter.refreshSelectOptionPreflight()
        }
    }

    fun removeSmartScrollObserver(observer: RecyclerView.AdapterDataObserver) {
        // Unregistering an observer that is not registered throws IllegalStateException, which
        // runCatching swallows.
        runCatching {
            concatAdapter.unregisterAdapterDataObserver(observer)
        }
    }

    /**
     * Gives StartState for an empty dialog list, otherwise decides from the last dialog and the
     * story progress.
     */
    fun updateFooterState(repositoryState: ZalreViaDataRepository) {
        val state = when {
            readerAdapter.isEmpty() -> FlowState.StartState
            readerAdapter.items.lastOrNull() == null -> FlowState.EmptyState
            else -> {
                // 最后一个 Item
                val lastDialog = readerAdapter.items.last().dialog
                val repository = repositoryState.storyExt
                val queueEmpty = repository.queue.isEmpty()

                // WaitingState is the only branch that keeps textPending set.
                if (textPending && repository.finished && queueEmpty && repository.unlocked == null && lastDialog.type == "text") {
                    FlowState.WaitingState
                } else if (lastDialog.type != "ai_loading" && lastDialog.type != "options" && !repository.finished && queueEmpty) {
                    // Last dialog neither loading nor options, story unfinished and queue empty:
                    // unlocked true ends in success with the repository config, false in failure,
                    // null lets the reader continue.
                    when (repository.unlocked) {
                        true -> {
                            textPending = false
                            FlowState.EndingSuccessfulState(repository.config)
                        }

                        false -> {
                            textPending = false
                            FlowState.EndingFailedState
                        }

                        else -> {
                            textPending = false
                            FlowState.ContinueState
                        }
                    }
                } else {
                    textPending = false
                    FlowState.EmptyState
                }
            }
        }

        footerAdapter.setState(state)
    }
}
