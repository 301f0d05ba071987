package com.velvoto.crucio.feature.ai_chat.chat_thread

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.LoadState
import androidx.paging.PagingSource
import androidx.recyclerview.widget.RecyclerView
import app.lanravel.skypaging.SkyPager
import app.lanravel.skypaging.cachedIn
import com.velvoto.crucio.api.AiChatApi
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.feature.ai.paging.AiChatThreadPagingSource
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import unnamed.AiChatThreadModel

/** Staggered page of the signed-in user's single chats. */
@OptIn(ExperimentalCoroutinesApi::class)
class AiChatStaggeredPageViewModel : ViewModel() {

    /** The pager of the current user (its key), null while no one is signed in. */
    @JvmField
    var keywordPager: SkyPager? = null

    /** Position to scroll back to once the next page data is submitted. */
    var savedPosition: Int = RecyclerView.NO_POSITION

    /** The current user's pager, replaced when the user changes (see StaggeredKeywordCollector). */
    private val pagerFlow: SharedFlow<KeywordPager?> = flow<String?> {
        AuthStore.instance.userFlow.collect(StaggeredChatIdCollector(this))
    }.distinctUntilChanged().let { uuids ->
        flow<KeywordPager?> { uuids.collect(StaggeredKeywordCollector(this, this@AiChatStaggeredPageViewModel)) }
    }.shareIn(viewModelScope, SharingStarted.Lazily, 1)

    private val actionErrors = MutableSharedFlow<Pair<LoadState.Error, Int>>()

    /** Load failures of the pager and failed deletes: the error and the item count when it came. */
    val errorEvents: Flow<Pair<LoadState.Error, Int>> = merge(
        pagerFlow.flatMapLatest { pager -> pager?.events ?: emptyFlow() },
        actionErrors
    )

    /** Page data of the current user's pager (an empty page while no one is signed in). */
    val scrollEvents: Flow<SkyPager.PageData> = pagerFlow.flatMapLatest { pager ->
        pager?.pageDataFlow ?: flowOf(SkyPager.PageData.empty())
    }.cachedIn(viewModelScope)

    fun chatDelete(uuid: String) {
        viewModelScope.launch {
            AiChatApi.chatDelete(uuid)
                .catch { actionErrors.emit(LoadState.Error(it) to 1) }
                .collect {
                    keywordPager?.removeItemsByKey(uuid) { item -> (item as? AiChatThreadModel)?.info?.chatInfo?.uuid }
                }
        }
    }

    /** Pager of one user's chats; [keyword] is the user uuid it was made for. */
    class KeywordPager(val keyword: String) : SkyPager(
        sourceFactory = {
            @Suppress("UNCHECKED_CAST")
            (AiChatThreadPagingSource(false, "single") as PagingSource<String, Any>)
        }
    )

    companion object {
        val stability: Int = 0
    }
}
