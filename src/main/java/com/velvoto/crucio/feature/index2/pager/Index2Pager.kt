/*
 * Pages module rows from an ApiService. A refresh fetches the first page with a null token, and
 * each later page is fetched with the cursor the previous page returned and appended to the row
 * list. The rows, a refresh state and an append state live in state flows and are combined into
 * PageData for the UI, together with the PageListener receiver, so that binding near the end of
 * the list requests the next page. Collecting the paging flow captures the collector's coroutine
 * context as the scope for every launch, so refresh, paging and tab loads do nothing until that
 * collection has begun. A request version counter discards responses that finish after a newer
 * refresh has started.
 */
package com.velvoto.crucio.feature.index2.pager

import androidx.paging.LoadState
import com.velvoto.crucio.feature.index2.domain.Index2PageDensity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.onStart
import unnamed.ApiService
import unnamed.FeedItem4
import unnamed.ModuleRow
import unnamed.MultipleTab
import unnamed.UiReceiver
import kotlin.coroutines.coroutineContext

class Index2Pager(private val dataSourceFactory: () -> ApiService) {
    private val items: MutableStateFlow<List<ModuleRow>> = MutableStateFlow(emptyList())
    /**
     * Null until the first refresh begins. PageData reports null as Loading, so the UI shows
     * loading before any request, while startRefreshInternal's Loading guard still lets that first
     * run through.
     */
    private val refreshState: MutableStateFlow<LoadState?> = MutableStateFlow(null)
    /**
     * Its endOfPaginationReached flag is true once a page comes back without a next cursor. An
     * Error here blocks onItemBound until retry clears it.
     */
    private val appendState: MutableStateFlow<LoadState> = MutableStateFlow(LoadState.NotLoading(false))
    /** Written by the module source when a page reports its card density. */
    @JvmField
    val densityFlow = MutableStateFlow(Index2PageDensity.Large)
    /**
     * Buffered and written with trySend, so a failing load never suspends on it. Through
     * receiveAsFlow, each error goes to only one collector.
     */
    private val errorChannel = Channel<LoadState.Error>(Channel.BUFFERED)
    private val errors: Flow<LoadState.Error> = errorChannel.receiveAsFlow()
    /**
     * Created anew by each refresh. Next pages and tab loads use the one from the latest refresh.
     */
    private var dataSource: ApiService? = null
    private var nextCursor: String? = null
    private var scope: CoroutineScope? = null
    /**
     * Bumped by each refresh. Loads capture it before requesting and drop their result when it has
     * changed.
     */
    private var requestVersion = 0
    /**
     * Set before a refresh is launched and cleared only by refresh(), so onStart starts a refresh
     * on the first collection, not on each re-collection.
     */
    private var refreshing = false

    fun getPageDensity(): StateFlow<Index2PageDensity> {
        // Hands out the read-only StateFlow view; writers use densityFlow directly.
        return densityFlow
    }

    fun getErrors(): Flow<LoadState.Error> {
        return errors
    }

    /** The current rows; IndexPagingAdapter edits them through this. */
    val moduleListFlow: MutableStateFlow<List<ModuleRow>>
        get() = items

    /** After an outside edit of [moduleListFlow]: recomputes the empty flag, as [removeItem] does. */
    fun notifyModulesChanged() = updateRefreshState()

    fun findItem(key: String): ModuleRow? {
        // Linear scan of the current snapshot; only the first row with a matching key is returned.
        return items.value.firstOrNull { it.key() == key }
    }

    // Starts the first refresh in the collector's context when collection begins.
    private val _pagingFlow: Flow<PageData> =
        combine(items, refreshState, appendState) { items, refresh, append ->
            PageData(items, refresh ?: LoadState.Loading, append, loadTrigger)
        }.distinctUntilChanged().onStart {
            // A scope whose job was cancelled, as when the previous collector went away, is
            // replaced by one built on the new collector's context.
            if (scope == null || !scope!!.isActive) {
                scope = CoroutineScope(coroutineContext)
            }
            if (!refreshing) {
                scope?.let {
                    refreshing = true
                    it.launch {
                        startRefreshInternal()
                    }
                }
            }
        }

    fun attach(): Flow<PageData> {
        return _pagingFlow
    }

    fun refresh() {
        // Clearing and then setting the flag marks a refresh as launched. With no scope yet,
        // refreshing stays false, and the first collection refreshes instead.
        refreshing = false
        scope?.let {
            refreshing = true
            it.launch {
                startRefreshInternal()
            }
        }
    }

    /**
     * The footer's retry: a failed first page is refreshed again; a failed next page clears its
     * error (which blocks [loadTrigger]) and is requested again.
     */
    fun retry() {
        when {
            // A failed refresh is handled before a failed append.
            refreshState.value is LoadState.Error -> refresh()
            appendState.value is LoadState.Error -> {
                appendState.value = LoadState.NotLoading(false)
                loadNextBatch()
            }
        }
    }

    private suspend fun startRefreshInternal() {
        // A refresh already in flight makes this call return at once. The first call passes
        // because the state is still null.
        if (refreshState.value is LoadState.Loading) return
        requestVersion++
        val currentVersion = requestVersion
        val source = dataSourceFactory().also { dataSource = it }
        nextCursor = null
        refreshState.value = LoadState.Loading
        // Reset so that a leftover append error or end flag does not block paging of the new list.
        appendState.value = LoadState.NotLoading(false)
        when (val result = source.requestToken(null)) {
            is LoadResult.Page -> {
                // Results of a request superseded by a newer refresh are dropped.
                if (currentVersion != requestVersion) return
                items.value = result.data as List<ModuleRow>
                nextCursor = result.nextCursor
                // endOfPaginationReached here marks an empty list, which notifyModulesChanged and
                // removeItem keep current.
                refreshState.value = LoadState.NotLoading(items.value.isEmpty())
                appendState.value = LoadState.NotLoading(result.nextCursor == null)
            }

            is LoadResult.Error -> {
                if (currentVersion != requestVersion) return
                // The error is both pushed to getErrors collectors and kept in refreshState for
                // the footer's retry.
                errorChannel.trySend(LoadState.Error(result.throwable))
                refreshState.value = LoadState.Error(result.throwable)
                appendState.value = LoadState.NotLoading(false)
            }
        }
    }

    // Loads the next batch once the UI reaches one of the last two items.
    private val loadTrigger = PageListener()

    /**
     * The receiver handed out with each page (as SkyPager's): it knows its pager, so the list
     * adapter holding it can reach the pager through it.
     */
    inner class PageListener : UiReceiver {
        val pager: Index2Pager get() = this@Index2Pager

        override fun onItemBound(index: Int) {
            if (appendState.value is LoadState.Error) return
            val itemsSize = items.value.size
            // With 10 rows, binding index 8 or 9 requests more; an empty list never triggers a
            // load.
            if (itemsSize > 0 && index >= itemsSize - 2) {
                loadNextBatch()
            }
        }
    }

    fun loadNextBatch() {
        scope?.launch {
            // No next page is requested while the first page is loading, while a page is already
            // loading, after the last page, or without a cursor.
            if (refreshState.value is LoadState.Loading) return@launch
            if (appendState.value is LoadState.Loading) return@launch
            if ((appendState.value as? LoadState.NotLoading)?.endOfPaginationReached == true) return@launch
            val token = nextCursor ?: return@launch
            val source = dataSource ?: return@launch
            // Nothing suspends between the guards and this write, so a second launch that runs
            // after this point sees Loading and returns.
            appendState.value = LoadState.Loading
            val currentVersion = requestVersion
            when (val result = source.requestToken(token)) {
                is LoadResult.Page -> {
                    if (currentVersion != requestVersion) return@launch
                    // Assigns a new list of the old rows plus the page, so the state flow emits.
                    items.value += result.data as List<ModuleRow>
                    nextCursor = result.nextCursor
                    appendState.value = LoadState.NotLoading(result.nextCursor == null)
                }

                is LoadResult.Error -> {
                    if (currentVersion != requestVersion) return@launch
                    errorChannel.trySend(LoadState.Error(result.throwable))
                    // Unlike a refresh error, the rows stay; only the append state fails.
                    appendState.value = LoadState.Error(result.throwable)
                }
            }
        }
    }

    fun removeItem(predicate: (ModuleRow) -> Boolean) {
        val list = items.value.toMutableList()
        // Only the first matching row is removed.
        val index = list.indexOfFirst(predicate)
        if (index != -1) {
            list.removeAt(index)
            items.value = list
            updateRefreshState()
        }
    }

    fun updateItem(item: ModuleRow) {
        val list = items.value.toMutableList()
        val index = list.indexOfFirst { it.key() == item.key() }
        // An equal row is not written back, which avoids an emission. An item whose key matches no
        // row is ignored.
        if (index != -1 && list[index] != item) {
            list[index] = item
            items.value = list
        }
    }

    private fun updateRefreshState() {
        val currentState = refreshState.value
        // A Loading or Error refresh state is left untouched.
        if (currentState is LoadState.NotLoading) {
            refreshState.value = LoadState.NotLoading(items.value.isEmpty())
        }
    }

    fun onMultipleTabSelected(item: ModuleRow.MultipleTabRow, index: Int) {
        scope?.launch {
            if (index < 0 || index >= item.tabs.size) return@launch
            // Re-reads the row by key, so the latest tabs are used instead of the possibly older
            // row passed in.
            val currentItem = findItem(item.key()) as? ModuleRow.MultipleTabRow ?: return@launch
            val tab = currentItem.tabs[index]
            updateItem(currentItem.copy(currentIndex = index))
            // A tab that already has items or is loading is only switched to. The request runs
            // only for a tab never loaded or one whose load failed, since a failed tab has null
            // items and loading false.
            if (tab.items != null || tab.loading) return@launch
            updateTab(currentItem, index) { it.copy(loading = true, failed = false) }
            val currentVersion = requestVersion
            val currentDataSource = dataSource ?: return@launch
            // The tab's moduleUuid and name select its feed.
            when (val result = currentDataSource.requestWithParam(tab.moduleUuid, tab.name)) {
                is LoadResult.Page -> {
                    if (currentVersion != requestVersion) return@launch
                    updateTab(currentItem, index) { it.copy(items = result.data as List<FeedItem4>?, loading = false) }
                }

                is LoadResult.Error -> {
                    if (currentVersion != requestVersion) return@launch
                    updateTab(currentItem, index) { it.copy(loading = false, failed = true) }
                }
            }
        }
    }

    private fun updateTab(
        item: ModuleRow.MultipleTabRow,
        index: Int,
        block: (MultipleTab) -> MultipleTab,
    ) {
        // Looks the row up again on each call, so currentIndex and other tab changes written in
        // between are kept.
        val currentItem = findItem(item.key()) as? ModuleRow.MultipleTabRow ?: return
        val updatedTabs = currentItem.tabs.mapIndexed { i, tab -> if (i == index) block(tab) else tab }
        // The mapped tabs are copied into an ArrayList for the row copy.
        updateItem(currentItem.copy(tabs = ArrayList(updatedTabs)))
    }

    companion object {
        private const val INITIAL_INDEX = 0
    }

    /**
     * uiReceiver carries the same PageListener in every emission, so it never makes successive
     * snapshots differ.
     */
    data class PageData(
        val items: List<ModuleRow>,
        val refreshLoadState: LoadState,
        val appendLoadState: LoadState,
        val uiReceiver: UiReceiver? = null,
    )
}
