/*
 * Keeps a paged list loaded from a PagingSource built by sourceFactory and publishes it as
 * pageDataFlow, which combines four state flows: items, refresh state, append state and next key.
 * The first collection of pageDataFlow gives the pager its coroutine scope and starts the first
 * refresh. Later pages come through loadNextPage, usually called from PageListener.onItemBound as
 * rows near the end are bound. A generation counter tags every load, so a result that arrives
 * after a refresh or invalidate is dropped. Failed loads also go out as one-off events, and the
 * edit methods change the list without reloading.
 */
package app.lanravel.skypaging

import androidx.paging.LoadState
import androidx.paging.LoadStates
import androidx.paging.LoadType
import androidx.paging.PagingConfig
import androidx.paging.PagingSource

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.receiveAsFlow

import unnamed.UiReceiver

/**
 * config gives the page size of every load and the prefetch distance used by onItemBound; the
 * defaults are 20 items per page, a distance of 1 and no placeholders.
 */
open class SkyPager (
    private val config: PagingConfig = PagingConfig(pageSize = 20, prefetchDistance = 1, enablePlaceholders = false),
    private val sourceFactory: () -> PagingSource<String, Any>
) {
    companion object {
        val initialStates = LoadStates(LoadState.Loading, LoadState.NotLoading(false), LoadState.NotLoading(false))
    }

    /**
     * Null until pageDataFlow is first collected; while it is null, loadNextPage and refresh
     * launch nothing.
     */
    private var scope: CoroutineScope? = null
    /**
     * Stops a second collection from starting another automatic refresh; refresh() clears it
     * before it relaunches.
     */
    private var refreshing = false
    /**
     * Set after the first successful page and never cleared here.
     */
    var loaded = false

    // {1} Internal implementation (private)
    private var source: PagingSource<String, Any>? = null
    /**
     * Incremented by each refresh and invalidate; a load remembers the value it started with, and
     * its result is discarded if the value has moved on.
     */
    private var generation = 0

    // {2} Struktura do wysyłania informacji do UI (UI interface)
    data class PageData(
        val list: List<Any>,
        val loadStates: LoadStates,
        val nextKey: String?,
        val uiReceiver: UiReceiver? = null
    ) {
        /** This page with another list, as callers name the copy. */
        fun copyWithList(list: List<Any>): PageData = copy(list = list)

        companion object {
            // No items, no next key, and every state NotLoading without end of pagination.
            fun empty(): PageData = PageData(
                emptyList(),
                LoadStates(LoadState.NotLoading(false), LoadState.NotLoading(false), LoadState.NotLoading(false)),
                null
            )
        }
    }

    private val items = MutableStateFlow<List<Any>>(emptyList())
    /**
     * Null before the first refresh; pageDataFlow reports null as Loading.
     */
    private val refreshState = MutableStateFlow<LoadState?>(null)
    private val appendState = MutableStateFlow<LoadState>(LoadState.NotLoading(false))
    private val nextKey = MutableStateFlow<String?>(null)

    /**
     * A new PageData is built whenever any of the four flows changes; distinctUntilChanged
     * compares by data-class equality, so an equal result is not emitted twice.
     */
    val pageDataFlow: Flow<PageData> = combine(
        items, refreshState, appendState, nextKey
    ) { list, refresh, append, next ->
        PageData(
            list = list,
            loadStates = LoadStates(
                refresh = refresh ?: LoadState.Loading,
                prepend = LoadState.NotLoading(false),
                append = append
            ),
            nextKey = next,
            uiReceiver = uiReceiver
        )
    }.distinctUntilChanged()
        .onStart {
            // Inicjalizuj scope przy pierwszym collect
            if (scope?.isActive != true) {
                // The scope is built from the collector's context, so its jobs end when that
                // collection is cancelled, and the next collection then creates a fresh scope.
                scope = CoroutineScope(kotlin.coroutines.coroutineContext)
            }
            // Wywołaj refresh tylko raz, przy pierwszym collectionie
            if (!refreshing) {
                scope?.let { s ->
                    refreshing = true
                    // refreshing is set before the launch so that a second onStart cannot start
                    // another refresh meanwhile.
                    s.launch { refreshInternal() }
                }
            }
        }

    /**
     * trySend never suspends; once the buffer is full, further error events are dropped.
     */
    private val errors = Channel<Pair<LoadState.Error, Int>>(Channel.BUFFERED)
    val events: Flow<Pair<LoadState.Error, Int>> = errors.receiveAsFlow()

    private val uiReceiver: UiReceiver = PageListener()

    /**
     * The receiver handed out with each page: it knows its pager, so an adapter holding it can
     * refresh the pager or ask for the next page through it.
     */
    inner class PageListener : UiReceiver {
        val pager: SkyPager? get() = this@SkyPager

        override fun onItemBound(index: Int) {
            // After a failed append, binding rows triggers no more loads until retry is called.
            if (appendState.value is LoadState.Error) return

            val currentSize = items.value.size
            if (currentSize <= 0) return

            // Prefetch: gdy pokazujemy ostatni element
            if (index >= currentSize - config.prefetchDistance - 1) {
                loadNextPage()
            }
        }
    }

    /**
     * Loads the page after the last one, unless a load is running or the last page was reached.
     */
    fun loadNextPage() {
        // The checks run inside the launched coroutine, so they see the states at the time it
        // runs, not at the time of the call.
        scope?.launch {
            if (refreshState.value == LoadState.Loading) return@launch
            if (appendState.value == LoadState.Loading) return@launch

            val next = nextKey.value

            // null lub pusty = koniec paginacji
            if (next.isNullOrEmpty()) return@launch

            // Sprawdź czy nie doszliśmy do końca paginacji
            if (appendState.value is LoadState.NotLoading &&
                (appendState.value as LoadState.NotLoading).endOfPaginationReached
            ) return@launch

            // The generation is captured before the load, so a refresh or invalidate during it
            // makes its result stale.
            val gen = generation
            appendState.value = LoadState.Loading
            loadDataInternal(LoadType.APPEND, gen)
        }
    }

    fun prependItem(item: Any) {
        val newList = items.value.toMutableList().apply { add(0, item) }
        items.value = newList
        updateRefreshState()
    }

    /**
     * Bumping the generation makes any load already in flight discard its result; no new load is
     * started here.
     */
    fun invalidate() {
        generation++
        source?.invalidate()
    }

    private suspend fun loadDataInternal(type: LoadType, requestGeneration: Int) {
        val currentSource = source ?: return
        val params = when (type) {
            LoadType.REFRESH -> PagingSource.LoadParams.Refresh<String>(null, config.pageSize, config.enablePlaceholders)
            LoadType.APPEND -> PagingSource.LoadParams.Append(nextKey.value ?: "", config.pageSize, config.enablePlaceholders)
            LoadType.PREPEND -> throw IllegalStateException("Prepend not supported")
        }

        when (val result = currentSource.load(params)) {
            is PagingSource.LoadResult.Page -> {
                // Stale result: the data is ignored and only a leftover Loading state is cleared.
                if (requestGeneration != generation) return clearLoading(type)
                loaded = true
                // A refresh replaces the list; an append of 20 items onto 20 gives 40.
                items.value = if (type == LoadType.REFRESH) result.data else items.value + result.data
                nextKey.value = result.nextKey
                when (type) {
                    LoadType.REFRESH -> {
                        // Here endOfPaginationReached carries whether the refreshed list is empty,
                        // not whether more pages exist.
                        refreshState.value = LoadState.NotLoading(items.value.isEmpty())
                        // Ustaw appendState na podstawie nextKey
                        appendState.value = LoadState.NotLoading(endOfPaginationReached = result.nextKey == null)
                    }
                    LoadType.APPEND -> appendState.value = LoadState.NotLoading(endOfPaginationReached = result.nextKey == null)
                    LoadType.PREPEND -> throw IllegalStateException("Prepend not supported")
                }
            }

            is PagingSource.LoadResult.Error -> {
                if (requestGeneration != generation) return clearLoading(type)
                val err = LoadState.Error(result.throwable)
                // The event carries the number of items shown when the load failed.
                errors.trySend(err to items.value.size)
                when (type) {
                    LoadType.REFRESH -> refreshState.value = err
                    LoadType.APPEND -> appendState.value = err
                    LoadType.PREPEND -> throw IllegalStateException("Prepend not supported")
                }
            }

            else -> clearLoading(type)
        }
    }

    private fun clearLoading(type: LoadType) {
        when (type) {
            // A state is reset only while it still reads Loading; an Error or NotLoading is left
            // as it is.
            LoadType.REFRESH -> if (refreshState.value == LoadState.Loading) refreshState.value = LoadState.NotLoading(items.value.isEmpty())
            LoadType.APPEND -> if (appendState.value == LoadState.Loading) appendState.value = LoadState.NotLoading(false)
            LoadType.PREPEND -> {}
        }
    }

    fun updateItems(transform: (MutableList<Any>) -> Unit) {
        val current = items.value
        val tmp = current.toMutableList()
        transform(tmp)
        // A change in size is always published without comparing elements.
        if (current.size != tmp.size) {
            items.value = tmp
            updateRefreshState()
            return
        }
        // Element identity is checked first; the equality check below runs only when some element
        // is a different instance.
        var isSame = true
        for (i in current.indices) {
            if (current[i] !== tmp[i]) {
                isSame = false
                break
            }
        }
        // A list of new instances that are all equal to the old ones is not published.
        if (!isSame && current != tmp) {
            items.value = tmp
            updateRefreshState()
        }
    }

    fun refresh() {
        refreshing = false
        // Without a scope, refreshing stays false, so the next collection of pageDataFlow performs
        // the refresh instead.
        val s = scope ?: return
        refreshing = true
        s.launch { refreshInternal() }
    }

    /**
     * Retries after a failed load: a failed first page is loaded again by a refresh, a failed
     * append loads the same next page again; nothing happens when no load failed.
     */
    fun retry() {
        if (refreshState.value is LoadState.Error) {
            refresh()
            return
        }
        if (appendState.value is LoadState.Error) loadNextPage()
    }

    // Helper: usuń po kluczu
    fun removeItemsByKey(ids: String, idExtractor: (Any) -> String?) {
        val tmp = items.value.toMutableList()
        // Every item whose key equals ids is removed, not only the first; an item whose key is
        // null never matches.
        val removed = tmp.removeAll { idExtractor(it) == ids }
        if (removed) {
            items.value = tmp
            updateRefreshState()
        }
    }

    /**
     * Brings the list up to date after the entry keyed [id] is gone (a removed comment): the items
     * whose key is [id] are dropped, as a reload would; nothing is published when none matches.
     */
    fun updateItem(id: String, idExtractor: (Any) -> String?) = removeItemsByKey(id, idExtractor)

    // Opcjonalnie: batch usuwanie po kluczach (set)
    fun removeItemsByKeys(ids: Set<String>, idExtractor: (Any) -> String?) {
        val tmp = items.value.toMutableList()
        val removed = tmp.removeAll { idExtractor(it) in ids }
        if (removed) {
            items.value = tmp
            updateRefreshState()
        }
    }

    // Pojedyncza podmiana (gdy NIE chcesz robić .map)
    fun replaceItem(
        newItem: Any,
        idExtractor: (Any) -> String?
    ) {
        val tmp = items.value.toMutableList()
        // 1. sprawdza czy istnieje
        val index = tmp.indexOfFirst { idExtractor(it) == idExtractor(newItem) }
        if (index == -1) return
        // 2. Sprawdza czy ==identyczny, wtedy pomija
        if (tmp[index] === newItem) return
        // 3. Podmiana
        tmp[index] = newItem
        // The size is unchanged, so the refresh state is not recomputed.
        items.value = tmp
    }

    private fun updateRefreshState() {
        // Only a settled refresh is updated, so its empty flag follows the list; Loading and Error
        // are kept.
        if (refreshState.value is LoadState.NotLoading) {
            refreshState.value = LoadState.NotLoading(items.value.isEmpty())
        }
    }

    // 2) HashMap trick - łączenie/aktualizacja (batch update)
    fun replaceItemsFromMap(
        updatesById: Map<String, Any>,
        idExtractor: (Any) -> String?
    ) {
        if (updatesById.isEmpty()) return
        val tmp = items.value.toMutableList()
        var changed = false
        for (i in tmp.indices) {
            val current = tmp[i]
            val id = idExtractor(current) ?: continue
            val replacement = updatesById[id] ?: continue
            // Comparison is by identity, so an equal but distinct object still replaces the old
            // one and causes a publish.
            if (replacement !== current) {
                tmp[i] = replacement
                changed = true
            }
        }
        if (changed) items.value = tmp
    }

    // 3) Multiget merge
    fun mergeItemsFromMap(
        updatesById: Map<String, Any>,
        idExtractor: (Any) -> String?,
        merge: (update: Any, old: Any) -> Any
    ) {
        if (updatesById.isEmpty()) return
        val tmp = items.value.toMutableList()
        var changed = false
        for (i in tmp.indices) {
            val old = tmp[i]
            val id = idExtractor(old) ?: continue
            val update = updatesById[id] ?: continue
            // merge decides the result; returning the old instance unchanged leaves that slot
            // untouched.
            val merged = merge(update, old)
            if (merged !== old) {
                tmp[i] = merged
                changed = true
            }
        }
        if (changed) items.value = tmp
    }

    private suspend fun refreshInternal() {
        // A refresh already running makes this call a no-op, yet refresh() has still set
        // refreshing to true.
        if (refreshState.value == LoadState.Loading) return
        // The incremented generation marks this refresh as current and makes results of older
        // loads stale.
        val gen = ++generation
        source?.invalidate()
        source = sourceFactory()
        refreshState.value = LoadState.Loading
        appendState.value = LoadState.NotLoading(false)
        loadDataInternal(LoadType.REFRESH, gen)
    }
}
