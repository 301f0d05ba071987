package com.velvoto.crucio.feature.message.thread

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingSource
import app.lanravel.skypaging.SkyPager
import app.lanravel.skypaging.SkyPager.PageData
import app.lanravel.skypaging.activeWhen
import app.lanravel.skypaging.cachedIn
import com.velvoto.crucio.base.instances.AuthStore
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transformLatest
import unnamed.MessageThreadComposite

/**
 * The signed-in user's message threads. One pager per account ([ThreadPager], kept in [pager] by
 * ThreadIdMapper -> ThreadPagerUpdater), so signing out or switching accounts drops the old list.
 */
class MessageThreadPageViewModel : ViewModel() {

    /** The pager of one account's threads; each page is fetched from the count already loaded. */
    inner class ThreadPager(val key: String) : SkyPager(
        sourceFactory = { MessageThreadPagingSource { loadedThreads } as PagingSource<String, Any> }
    )

    /** The threads the current pager has shown so far (the offset of its next page). */
    @Volatile
    private var loadedThreads: List<MessageThreadComposite> = emptyList()

    /** The current account's pager; null while nobody is signed in. */
    @JvmField
    var pager: ThreadPager? = null

    private val active = MutableStateFlow(false)

    /** Lets the page flow load: the fragment calls this once it is started. */
    fun pagingActive() {
        active.value = true
    }

    private val pagerFlow = flow<ThreadPager?> {
        AuthStore.instance.userFlow.collect(ThreadIdMapper(ThreadPagerUpdater(this, this@MessageThreadPageViewModel)))
    }

    @OptIn(ExperimentalCoroutinesApi::class)
    val pageFlow = pagerFlow.transformLatest { pager ->
        // No account: an empty page in place of the previous user's threads. Each page shown is
        // kept as the pager's snapshot, from which the next page's offset is counted.
        emitAll(pager?.pageDataFlow?.onEach { page -> loadedThreads = page.list.filterIsInstance<MessageThreadComposite>() } ?: flowOf(PageData.empty()))
    }.activeWhen(active).cachedIn(viewModelScope)

    /** The load errors of the current pager, with the item count when each happened. */
    @OptIn(ExperimentalCoroutinesApi::class)
    val loadErrorFlow = pagerFlow.transformLatest { pager ->
        emitAll(pager?.events ?: flowOf())
    }

    /** Reloads the threads from the first page (a thread update came in). */
    fun refresh() {
        pager?.refresh()
    }
}
