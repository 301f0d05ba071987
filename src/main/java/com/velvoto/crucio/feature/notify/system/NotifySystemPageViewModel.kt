package com.velvoto.crucio.feature.notify.system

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
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.transformLatest
import unnamed.LazyFactory2

/**
 * System notices of the signed-in user: one pager per account (PageKey, keyed by the user uuid,
 * kept in [sourceFactory] by PageStateCollector), so signing out or switching accounts drops the
 * old list.
 */
class NotifySystemPageViewModel : ViewModel() {

    /** The pager of one account's system notices; its pages come from NotifySystemPagingSource. */
    class PageKey(val key: String) : SkyPager(
        sourceFactory = @Suppress("UNCHECKED_CAST") (LazyFactory2(5.toByte()) as () -> PagingSource<String, Any>)
    ) {
        companion object {
            const val pageSize = 20
        }
    }

    /** The current account's pager; null while nobody is signed in. */
    var sourceFactory: PageKey? = null

    /** The same pager, for the callers that refresh it. */
    val pager: SkyPager?
        get() = sourceFactory

    private val active = MutableStateFlow(false)

    /** Lets the page flow load: the fragment calls this once it is started. */
    fun pagingActive() {
        active.value = true
    }

    fun refresh() {
        sourceFactory?.refresh()
    }

    fun retry() {
        sourceFactory?.retry()
    }

    private val keyFlow = kotlinx.coroutines.flow.flow<PageKey?> {
        AuthStore.instance.userFlow.collect(TextExtractingCollector(PageStateCollector(this, this@NotifySystemPageViewModel)))
    }

    @OptIn(ExperimentalCoroutinesApi::class)
    val pagingFlow = keyFlow.transformLatest { key ->
        // No account: an empty page in place of the previous user's notices.
        emitAll(key?.pageDataFlow ?: flowOf(PageData.empty()))
    }.activeWhen(active).cachedIn(viewModelScope)

    @OptIn(ExperimentalCoroutinesApi::class)
    val errorFlow = keyFlow.transformLatest { key ->
        emitAll(key?.events ?: flowOf())
    }
}
