/*
 * Holds a list of items loaded from a String-keyed PagingSource, with the first page loaded by
 * refresh and older pages by prepend when the position listener reports a position near the top.
 * Four state flows (items, refresh state, older-page state and previous key) are combined into
 * PageData on pages. Collecting pages captures the collector's coroutine context as the scope for
 * all later launches and starts the first refresh. Page results, modify and remove write the list
 * under one mutex. Before pages is collected the scope is null, so modify, remove and startRefresh
 * do nothing.
 */
package com.velvoto.crucio.feature.message.detail2.pager

import androidx.paging.LoadState
import androidx.paging.LoadStates
import androidx.paging.LoadType
import androidx.paging.PagingConfig
import androidx.paging.PagingSource
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import unnamed.MultiSourceGetter
import unnamed.PositionListener

class MessagePager(
    private val config: PagingConfig = PagingConfig(pageSize = 20, prefetchDistance = 1, enablePlaceholders = false),
    private val sourceFactory: () -> PagingSource<String, Any>
) {
    /**
     * Older pages are put in front of the current items, so index 0 is the oldest loaded item.
     */
    private val items = MutableStateFlow<List<Any>>(emptyList())
    private val refreshState = MutableStateFlow<LoadState?>(null)
    /**
     * Tracks the older-page (prepend) load, and pages publishes it as the prepend state;
     * NotLoading(true) means no older page is left.
     */
    private val appendState = MutableStateFlow<LoadState>(LoadState.NotLoading(false))
    /**
     * Key for the next older page; null means there is no older page, and loadPreviousPage then
     * returns early.
     */
    private val prevKey = MutableStateFlow<String?>(null)
    private val mutex = Mutex()
    private var scope: CoroutineScope? = null
    /**
     * Stops onStart from launching a second refresh on a new collection; startRefresh clears and
     * sets it again.
     */
    private var refreshing: Boolean = false
    private var initialized: Boolean = false
    private var currentSource: PagingSource<String, Any>? = null

    private val callback = object : PositionListener {
        override fun onPositionChanged(firstVisibleItemPosition: Int) {
            // With the default prefetchDistance of 1, positions 0 and 1 trigger a load. After a
            // failed older-page load there is no automatic retry until a refresh resets
            // appendState.
            if (appendState.value !is LoadState.Error && firstVisibleItemPosition <= config.prefetchDistance) {
                loadPreviousPage()
            }
        }
    }

    // Older pages are loaded via PREPEND only; APPEND always reports end of pagination.
    val pages: Flow<PageData> = combine(items, refreshState, appendState, prevKey) { list, refresh, append, prev ->
        PageData(
            list = list,
            loadStates = LoadStates(
                refresh = refresh ?: LoadState.Loading,
                prepend = append,
                append = LoadState.NotLoading(true)
            ),
            prevKey = prev,
            uiReceiver = callback
        )
    }
        .distinctUntilChanged()
        .onStart {
            // The scope is built once from the collector's context and rebuilt only when the
            // earlier one is no longer active.
            if (scope?.isActive != true) {
                scope = CoroutineScope(coroutineContext)
            }
            if (!refreshing) {
                scope?.run {
                    refreshing = true
                    launch {
                        startRefreshInternal()
                    }
                }
            }
        }

    /**
     * Each error is sent with the item count at the time it happened; trySend does not suspend, so
     * an error is lost when the buffer is full.
     */
    private val channel = Channel<Pair<LoadState.Error, Int>>(Channel.BUFFERED)
    val events = channel.receiveAsFlow()

    private suspend fun loadDataInternal(type: LoadType, source: PagingSource<String, Any>) {
        try {
            val params: PagingSource.LoadParams<String> = when (type) {
                LoadType.REFRESH -> PagingSource.LoadParams.Refresh(
                    key = null,
                    loadSize = config.pageSize,
                    placeholdersEnabled = config.enablePlaceholders
                )
                // The empty-string key is only a fallback for a null key, which loadPreviousPage
                // already filters out.
                LoadType.PREPEND -> PagingSource.LoadParams.Prepend(
                    key = prevKey.value ?: "",
                    loadSize = config.pageSize,
                    placeholdersEnabled = config.enablePlaceholders
                )
                LoadType.APPEND -> throw IllegalStateException("Append not supported in MessagePager")
            }

            when (val result = source.load(params)) {
                is PagingSource.LoadResult.Page -> {
                    // The lock stops a page result from being written between the read and write
                    // of a modify or remove.
                    mutex.withLock {
                        initialized = true
                        if (type == LoadType.REFRESH) {
                            // A refresh replaces the whole list. Refresh reports end of pagination
                            // when the page is empty, and prepend reports it when the page has no
                            // prevKey.
                            items.value = result.data
                            prevKey.value = result.prevKey
                            refreshState.value = LoadState.NotLoading(result.data.isEmpty())
                            appendState.value = LoadState.NotLoading(result.prevKey == null)
                        } else if (source === currentSource) {
                            // For example, items [c, d] and a page [a, b] give [a, b, c, d].
                            items.value = result.data + items.value
                            prevKey.value = result.prevKey
                            appendState.value = LoadState.NotLoading(result.prevKey == null)
                        }
                    }
                }
                is PagingSource.LoadResult.Error -> {
                    postError(result.throwable, type)
                }
                else -> if (source === currentSource) {
                    if (type == LoadType.REFRESH) {
                        refreshState.value = LoadState.NotLoading(items.value.isEmpty())
                    } else {
                        appendState.value = LoadState.NotLoading(false)
                    }
                }
            }
        } catch (e: Exception) {
            postError(e, type)
        }
    }

    /**
     * The error goes both onto events and into the state for the load type, so the refresh or
     * prepend state shows it until a later load replaces it.
     */
    private fun postError(e: Throwable, type: LoadType) {
        val errorState = LoadState.Error(e)
        channel.trySend(Pair(errorState, items.value.size))
        if (type == LoadType.REFRESH) {
            refreshState.value = errorState
        } else {
            appendState.value = errorState
        }
    }

    private suspend fun startRefreshInternal() {
        // A refresh that is still loading is not restarted.
        if (refreshState.value is LoadState.Loading) return

        // The old source is invalidated before the new one becomes current, so its pending
        // older-page results fail the identity check.
        currentSource?.invalidate()
        val source = sourceFactory()
        currentSource = source
        refreshState.value = LoadState.Loading
        loadDataInternal(LoadType.REFRESH, source)
    }

    private fun loadPreviousPage() {
        scope?.launch {
            val source = currentSource ?: return@launch
            // Returns when an older-page load is already running, no key is left or the end was
            // reached. Otherwise it marks Loading first, which the callback relies on.
            if (appendState.value is LoadState.Loading) return@launch
            if (prevKey.value == null) return@launch
            if (appendState.value.endOfPaginationReached) return@launch
            appendState.value = LoadState.Loading
            loadDataInternal(LoadType.PREPEND, source)
        }
    }

    /**
     * The action edits a copy of the list under the mutex. The result is published only when it
     * differs from the current list, which avoids a new emission for a no-op edit.
     */
    fun modify(action: (MutableList<Any>) -> Unit) {
        scope?.launch {
            mutex.withLock {
                val oldList = items.value
                val newList = oldList.toMutableList()
                action.invoke(newList)
                // Publish only when the edited list really differs from the current one
                if (oldList.size != newList.size ||
                    (oldList.indices.any { oldList[it] !== newList[it] } && oldList != newList)
                ) {
                    items.value = newList
                    // An edit can empty or fill the list, so a settled refresh state is
                    // recomputed.
                    updateNotLoadingState()
                }
            }
        }
    }

    fun startRefresh() {
        // Resetting the flag lets an explicit refresh run even when an earlier one set it.
        // startRefreshInternal still returns early when a refresh is already loading.
        refreshing = false
        scope?.run {
            refreshing = true
            launch {
                startRefreshInternal()
            }
        }
    }

    fun remove(id: String, keySelector: MultiSourceGetter) {
        scope?.launch {
            mutex.withLock {
                val newList = items.value.toMutableList()
                // Removes every item whose selected key equals id, not only the first.
                val matched = newList.removeAll {
                    keySelector.invoke(it) == id
                }
                if (matched) {
                    items.value = newList
                    updateNotLoadingState()
                }
            }
        }
    }

    /** True once a first page has been loaded. */
    val initialLoaded: Boolean get() = initialized

    /** True while no refresh or older-page load is running. */
    val loadingComplete: Boolean
        get() = refreshState.value !is LoadState.Loading && appendState.value !is LoadState.Loading

    /** The items now shown, oldest first. */
    val currentItems: List<Any> get() = items.value

    /** The source of the current load; the owner invalidates and clears it when it goes away. */
    var pagingSource: PagingSource<String, Any>?
        get() = currentSource
        set(value) { currentSource = value }

    /** Adds [newItems] after the newest item. */
    fun insertPage(newItems: () -> List<Any>) = modify { it.addAll(newItems()) }

    /**
     * Removes the item whose message uuid is [id], and the item that followed it when
     * [adjacentPredicate] accepts it (null when none followed).
     */
    fun removeItem(id: String, adjacentPredicate: (Any?) -> Boolean) = modify { list ->
        val index = list.indexOfFirst { (it as? unnamed.ChatMessage2)?.message?.uuid == id }
        if (index < 0) return@modify
        list.removeAt(index)
        // For example, with [x, y, z] and id matching x, removing x leaves [y, z]. At index 0, y
        // is passed to the predicate and removed when it is accepted, leaving [z].
        if (index < list.size && adjacentPredicate(list[index])) {
            list.removeAt(index)
        }
    }

    /**
     * Only a settled refresh state is updated; a Loading or Error state is left untouched.
     */
    private fun updateNotLoadingState() {
        val currentRefresh = refreshState.value
        if (currentRefresh is LoadState.NotLoading) {
            refreshState.value = LoadState.NotLoading(items.value.isEmpty())
        }
    }

    /**
     * As a data class it is compared by value in distinctUntilChanged, and uiReceiver is always
     * the same callback object.
     */
    data class PageData(
        val list: List<Any>,
        val loadStates: LoadStates,
        val prevKey: String?,
        val uiReceiver: PositionListener
    )
}
