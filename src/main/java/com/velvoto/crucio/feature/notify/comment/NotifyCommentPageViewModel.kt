package com.velvoto.crucio.feature.notify.comment

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingSource
import app.lanravel.skypaging.SkyPager
import app.lanravel.skypaging.SkyPager.PageData
import app.lanravel.skypaging.activeWhen
import app.lanravel.skypaging.cachedIn
import com.velvoto.crucio.R
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.feature.notify.paging.NotifyCommentPagingSource
import com.velvoto.crucio.feature.notify.system.TextExtractingCollector
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.transformLatest

/**
 * Comment notices of the signed-in user: one pager per account (PageQuery, keyed by the user
 * uuid, kept in [pager] by PagerResetCollector), so signing out or switching accounts drops the
 * old list. The same shape as NotifySystemPageViewModel.
 */
class NotifyCommentPageViewModel : ViewModel() {

    /** The pager of one account's comment notices; its pages come from NotifyCommentPagingSource. */
    class PageQuery(val key: String) : SkyPager(
        sourceFactory = { NotifyCommentPagingSource() as PagingSource<String, Any> }
    )

    /** The current account's pager; null while nobody is signed in. */
    var pager: PageQuery? = null

    private val active = MutableStateFlow(false)

    /** Lets the page flow load: the fragment calls this once it is started. */
    fun pagingActive() {
        active.value = true
    }

    private val keyFlow = kotlinx.coroutines.flow.flow<PageQuery?> {
        AuthStore.instance.userFlow.collect(TextExtractingCollector(PagerResetCollector(this, this@NotifyCommentPageViewModel)))
    }

    @OptIn(ExperimentalCoroutinesApi::class)
    val stateFlow = keyFlow.transformLatest { key ->
        // No account: an empty page in place of the previous user's notices.
        emitAll(key?.pageDataFlow ?: flowOf(PageData.empty()))
    }.activeWhen(active).cachedIn(viewModelScope)

    @OptIn(ExperimentalCoroutinesApi::class)
    val errorFlow = keyFlow.transformLatest { key ->
        emitAll(key?.events ?: flowOf())
    }

    /**
     * A tap on the notify tab while it is shown reloads the list; true tells the page to scroll
     * back to the top (the same tab id ScrollToTopCollector answers on the system page).
     */
    fun onGlobalEventChanged(event: Int): Boolean {
        if (event != R.id.navigation_notify_button) return false
        pager?.refresh()
        return true
    }
}
