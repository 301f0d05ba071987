/*
 * Keeps an in-memory list of reader blocks loaded page by page from a StoryPagingSource, with
 * separate refresh, prepend and append load states exposed as flows. refresh and updateSource
 * reset the list and load the page for currentPageData, while loadNextPage and loadPreviousPage
 * extend it at either end. Every change to the list and the states runs under one mutex. The
 * source calls run outside the lock, and each result is checked against the generation counter so
 * that stale results are released instead of applied. Blocks that implement Releasable are
 * released whenever they leave the list through a refresh, a replacement, a removal or a stale
 * load.
 */
package com.velvoto.crucio.feature.story3.reader.paging

import androidx.paging.LoadState
import androidx.paging.LoadStates
import com.velvoto.crucio.feature.story3.reader.DialogueCommentUpdater
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import unnamed.PageIndexes
import unnamed.ReaderBlock
import unnamed.Releasable
import unnamed.StoryPagingSource

// StoryPagingSource is a Java interface whose suspend results are untyped (Object); every source
// returns the page's ReaderBlock list, so the results are cast here.
@Suppress("UNCHECKED_CAST")
class Story3Pager(
    private val scope: CoroutineScope
) {
    /**
     * One snapshot of the list together with its three load states, as emitted by pageDataFlow.
     */
    data class PageData(val items: List<ReaderBlock>, val loadStates: LoadStates)

    /**
     * Drives loadStateFlow. It is only set to Loading or Error before the first successful refresh
     * of the current source, and it is cleared to null when the source changes.
     */
    private val initialState = MutableStateFlow<LoadState?>(null)
    /**
     * Set from the new source's hasPendingRefresh(). While it is true, loadStateFlow reports
     * NotLoading whatever initialState holds.
     */
    private val hasSourceFlow = MutableStateFlow(false)
    private val pagesFlow = MutableStateFlow<List<ReaderBlock>>(emptyList())
    private val mutex = Mutex()
    /**
     * The three jobs are tracked so a new request of the same kind, or a refresh, can cancel the
     * one in flight.
     */
    private var refreshJob: Job? = null
    private var nextJob: Job? = null
    private var previousJob: Job? = null
    private var source: StoryPagingSource? = null
    private val refreshState = MutableStateFlow<LoadState?>(null)
    private val prependState = MutableStateFlow<LoadState>(LoadState.NotLoading(false))
    private val appendState = MutableStateFlow<LoadState>(LoadState.NotLoading(false))
    /**
     * Becomes true after source.refresh() succeeds and is reset by updateSource. Once it is true,
     * later refreshes no longer put initialState back to Loading or Error.
     */
    private var refreshed = false

    // 每次切换 source 或刷新时递增，用于丢弃过期的加载结果
    private var generation = 0

    val pages: List<ReaderBlock>
        get() = pagesFlow.value

    /**
     * The only rule is that hasSource wins, then initialState, and a null initialState shows as
     * Loading.
     */
    val loadStateFlow: StateFlow<LoadState> = combine(initialState, hasSourceFlow) { initial, hasSource ->
        when {
            hasSource -> LoadState.NotLoading(endOfPaginationReached = false)
            else -> initial ?: LoadState.Loading
        }
    }.distinctUntilChanged()
        .stateIn(scope, SharingStarted.Eagerly, LoadState.Loading)

    /**
     * A null refreshState, the value before any refresh has run, is presented as Loading.
     */
    val pageDataFlow: Flow<PageData> = combine(pagesFlow, refreshState, prependState, appendState) { items, refresh, prepend, append ->
        PageData(items, LoadStates(refresh ?: LoadState.Loading, prepend, append))
    }.distinctUntilChanged()

    /**
     * The key given to loadPage on every refresh. updateSource replaces it before refreshing.
     */
    @JvmField internal var currentPageData: PagingKey = PagingKey.Latest

    suspend fun insertPage(placeholder: ReaderBlock.DialogueCommentPlaceholder, index: Int) {
        mutex.withLock {
            val localPages = pages.toMutableList()
            // The index is clamped, so inserting at 10 into three blocks lands at position 3, the
            // end.
            localPages.add(index.coerceIn(0, localPages.size), placeholder)
            setPages(localPages)
        }
    }

    /**
     * Only a NotLoading refresh state is re-derived here, so a Loading or Error refresh is left
     * untouched. An empty list marks the end of pagination.
     */
    private fun setPages(items: List<ReaderBlock>) {
        pagesFlow.value = items
        if (refreshState.value is LoadState.NotLoading) {
            refreshState.value = LoadState.NotLoading(endOfPaginationReached = items.isEmpty())
        }
    }

    fun loadNextPage() {
        // Returns early while an append is in flight. nextPageKey sets Loading under the lock,
        // which makes this check see it.
        if (appendState.value is LoadState.Loading) return

        nextJob?.cancel()
        nextJob = scope.launch {
            val (key, loadSource, requestGeneration) = mutex.withLock {
                val loadSource = source ?: run {
                    appendState.value = LoadState.Error(NullPointerException("缺失 Source"))
                    return@launch
                }
                val key = nextPageKey() ?: return@launch
                Triple(key, loadSource, generation)
            }

            // The load runs outside the lock, so edits and other loads are not blocked while the
            // source works.
            val result = runCatching {
                loadSource.loadAround(key) as List<ReaderBlock>
            }
            mutex.withLock {
                // A refresh or source switch happened meanwhile. The loaded blocks are released
                // instead of shown, and a leftover Loading is cleared so later appends are not
                // blocked.
                if (requestGeneration != generation) {
                    result.onSuccess(::releasePages)
                    if (appendState.value is LoadState.Loading) {
                        appendState.value = LoadState.NotLoading(endOfPaginationReached = false)
                    }
                    return@launch
                }

                result.onSuccess { items -> appendPages(items) }
                result.exceptionOrNull()?.let { throwable ->
                    if (throwable !is CancellationException) {
                        appendState.value = LoadState.Error(throwable)
                    }
                }
            }
        }
    }

    fun loadPreviousPage() {
        // Mirrors loadNextPage for the start of the list. The key it passes to loadPageAt is the
        // first loaded index itself.
        if (prependState.value is LoadState.Loading) return

        previousJob?.cancel()
        previousJob = scope.launch {
            val (key, loadSource, requestGeneration) = mutex.withLock {
                val loadSource = source ?: run {
                    prependState.value = LoadState.Error(NullPointerException("缺失 Source"))
                    return@launch
                }
                val key = previousPageKey() ?: return@launch
                Triple(key, loadSource, generation)
            }

            val result = runCatching {
                loadSource.loadPageAt(key) as List<ReaderBlock>
            }
            mutex.withLock {
                if (requestGeneration != generation) {
                    result.onSuccess(::releasePages)
                    if (prependState.value is LoadState.Loading) {
                        prependState.value = LoadState.NotLoading(endOfPaginationReached = false)
                    }
                    return@launch
                }
                result.onSuccess { items -> prependPages(key, items) }
                result.exceptionOrNull()?.let { throwable ->
                    if (throwable !is CancellationException) {
                        prependState.value = LoadState.Error(throwable)
                    }
                }
            }
        }
    }

    /**
     * Appended blocks go straight into pagesFlow, so refreshState keeps its value.
     */
    private fun appendPages(items: List<ReaderBlock>) {
        if (items.isEmpty()) {
            appendState.value = LoadState.NotLoading(endOfPaginationReached = true)
            return
        }

        val lastIndex = PageIndexes.last(pages)
        // Only dialogues already covered are dropped. With a last index of 4 and results 4 and 5,
        // only 5 is kept, while non-dialogue blocks always pass.
        val filteredItems = items.filter { item -> item !is ReaderBlock.Dialogue || item.model.dialog.index > lastIndex }
        // A page that only repeats known dialogues does not mark the end, so appending can be
        // tried again.
        if (filteredItems.isEmpty()) {
            appendState.value = LoadState.NotLoading(endOfPaginationReached = false)
            return
        }

        pagesFlow.value += filteredItems
        appendState.value = LoadState.NotLoading(endOfPaginationReached = false)
    }

    private fun prependPages(requestIndex: Int, items: List<ReaderBlock>) {
        if (items.isEmpty()) {
            prependState.value = LoadState.NotLoading(endOfPaginationReached = true)
            return
        }

        // With a first index of 3, the request key is 3. A result holding 2 and 3 keeps only 2.
        val filteredItems = items.filter { item -> item !is ReaderBlock.Dialogue || item.model.dialog.index < requestIndex }
        if (filteredItems.isEmpty()) {
            // The start counts as reached once the first loaded index is 0 or below.
            prependState.value = LoadState.NotLoading(endOfPaginationReached = PageIndexes.first(pages) <= 0)
            return
        }

        pagesFlow.value = filteredItems + pages
        prependState.value = LoadState.NotLoading(endOfPaginationReached = PageIndexes.first(pages) <= 0)
    }

    suspend fun modifyPages(block: (MutableList<ReaderBlock>) -> Unit) {
        mutex.withLock {
            val currentPages = pages
            val pageList = currentPages.toMutableList()
            block(pageList)
            // A change is detected by size or by reference identity at each position. A no-op
            // block emits nothing, and blocks it removes are not released here.
            val changed = currentPages.size != pageList.size || currentPages.indices.any { i -> currentPages[i] !== pageList[i] }
            if (!changed) return
            setPages(pageList)
        }
    }

    private fun nextPageKey(): Int? {
        // An Error state falls through, so loadNextPage can retry an append directly.
        when (val state = appendState.value) {
            is LoadState.Loading -> return null
            is LoadState.NotLoading -> {
                if (state.endOfPaginationReached) {
                    return null
                }
            }

            is LoadState.Error -> Unit
        }
        if (refreshState.value is LoadState.Loading) return null

        val lastPage = PageIndexes.last(pages)
        // A negative last index yields no key, so nothing is appended to a list without indexed
        // pages.
        if (lastPage < 0) return null

        // Setting Loading here, while the caller holds the lock, reserves the append before the
        // lock is released.
        appendState.value = LoadState.Loading
        return lastPage + 1
    }

    private fun previousPageKey(): Int? {
        // Unlike appends, an Error state blocks prepending. retryPrepend clears it first.
        when (val state = prependState.value) {
            is LoadState.Loading -> return null
            is LoadState.NotLoading -> {
                if (state.endOfPaginationReached) {
                    return null
                }
            }

            is LoadState.Error -> return null
        }
        if (refreshState.value is LoadState.Loading) return null

        val firstPage = PageIndexes.first(pages)
        // There is nothing before page 0, so the end is recorded instead of making a request.
        if (firstPage <= 0) {
            prependState.value = LoadState.NotLoading(endOfPaginationReached = true)
            return null
        }

        prependState.value = LoadState.Loading
        return firstPage
    }

    fun refresh() {
        // In-flight appends and prepends are cancelled too, since their results would belong to
        // the list being replaced.
        refreshJob?.cancel()
        nextJob?.cancel()
        previousJob?.cancel()
        refreshJob = scope.launch {
            val (loadSource, requestGeneration) = mutex.withLock {
                val loadSource = source ?: run {
                    val throwable = NullPointerException("缺失 Source")
                    initialState.value = LoadState.Error(throwable)
                    refreshState.value = LoadState.Error(throwable)
                    return@launch
                }
                // The old blocks are released and the generation is bumped before the list is
                // cleared. Any load still returning from the previous generation is then
                // discarded.
                releasePages(pages)
                generation += 1
                if (!refreshed) {
                    initialState.value = LoadState.Loading
                }
                refreshState.value = LoadState.Loading
                prependState.value = LoadState.NotLoading(endOfPaginationReached = false)
                appendState.value = LoadState.NotLoading(endOfPaginationReached = false)
                pagesFlow.value = emptyList()
                loadSource to generation
            }

            val refreshResult = runCatching {
                loadSource.refresh()
            }

            refreshResult.onFailure { throwable ->
                if (throwable is CancellationException) return@launch
                mutex.withLock {
                    if (requestGeneration != generation) return@launch

                    // After a first success, a failing refresh only shows in refreshState and not
                    // in initialState.
                    if (!refreshed) {
                        initialState.value = LoadState.Error(throwable)
                    }
                    refreshState.value = LoadState.Error(throwable)
                }
                return@launch
            }
            mutex.withLock {
                if (requestGeneration != generation) return@launch

                refreshed = true
                initialState.value = LoadState.NotLoading(endOfPaginationReached = false)
            }

            val pageResult = runCatching {
                // loadPage is called only after source.refresh() succeeded, and its result
                // replaces the whole list.
                loadSource.loadPage(currentPageData) as List<ReaderBlock>
            }
            mutex.withLock {
                if (requestGeneration != generation) {
                    pageResult.onSuccess(::releasePages)
                    return@launch
                }

                pageResult.onSuccess { items ->
                    pagesFlow.value = items
                    refreshState.value = LoadState.NotLoading(endOfPaginationReached = items.isEmpty())
                }
                pageResult.exceptionOrNull()?.let { throwable ->
                    if (throwable !is CancellationException) {
                        refreshState.value = LoadState.Error(throwable)
                    }
                }
            }
        }
    }

    /**
     * Runs without the mutex and leaves all load states as they are.
     */
    fun clearPages() {
        releasePages(pages)
        pagesFlow.value = emptyList()
    }

    suspend fun removePage(objectId: String) {
        mutex.withLock {
            val currentPages = pages
            // Only the first block with a matching key is removed. An unknown key changes nothing.
            val index = currentPages.indexOfFirst { item -> item.key == objectId }
            if (index < 0) return
            val page = currentPages[index]
            val pageList = currentPages.toMutableList().apply { removeAt(index) }
            (page as? Releasable)?.release()
            setPages(pageList)
        }
    }

    companion object {
        /**
         * Blocks that do not implement Releasable are skipped.
         */
        private fun releasePages(items: List<ReaderBlock>) {
            for (item in items) {
                (item as? Releasable)?.release()
            }
        }
    }

    /**
     * Refresh errors take priority over append errors, and append errors over prepend errors, so
     * only one retry starts per call.
     */
    fun retry() {
        when {
            initialState.value is LoadState.Error || refreshState.value is LoadState.Error -> {
                refresh()
            }

            appendState.value is LoadState.Error -> {
                loadNextPage()
            }

            prependState.value is LoadState.Error -> {
                retryPrepend()
            }
        }
    }

    fun retryPrepend() {
        // Clearing the error is needed because previousPageKey refuses to load from an Error
        // state.
        if (prependState.value is LoadState.Error) {
            prependState.value = LoadState.NotLoading(endOfPaginationReached = false)
        }
        loadPreviousPage()
    }

    fun updateSource(newSource: StoryPagingSource, pageData: PagingKey) {
        // A different source instance bumps the generation and resets the first-load tracking, so
        // loadStateFlow shows the initial state again. The same instance only updates the key.
        if (source !== newSource) {
            source = newSource
            generation += 1

            hasSourceFlow.value = newSource.hasPendingRefresh()
            initialState.value = null
            refreshed = false
        }
        currentPageData = pageData
        refresh()
    }

    /**
     * 替换指定 key 的条目，并释放旧条目
     *
     * @param objectId 条目的 key
     * @param transform 根据旧条目生成新条目
     */
    suspend fun updatePage(objectId: String, transform: DialogueCommentUpdater) {
        mutex.withLock {
            val currentPages = pages
            val index = currentPages.indexOfFirst { item -> item.key == objectId }
            if (index < 0) return

            val currentBlock = currentPages[index]
            val pageList = currentPages.toMutableList()
            // The new block is put in place before the old one is released, and setPages then
            // publishes the list.
            pageList[index] = transform.invoke(currentBlock) as ReaderBlock
            (currentBlock as? Releasable)?.release()
            setPages(pageList)
        }
    }

}
