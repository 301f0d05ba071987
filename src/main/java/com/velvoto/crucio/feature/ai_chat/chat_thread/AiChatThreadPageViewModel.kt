package com.velvoto.crucio.feature.ai_chat.chat_thread

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.LoadState
import androidx.paging.PagingSource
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
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch
import unnamed.AiChatInfo2Bean
import unnamed.AiChatThreadModel

/** The signed-in user's AI chats (single and group, pinned ones first) for the thread page. */
@OptIn(ExperimentalCoroutinesApi::class)
class AiChatThreadPageViewModel : ViewModel() {

    /** The pager of the current user (its key), null while no one is signed in. */
    @JvmField
    var keywordPager: SkyPager? = null

    /** The current user's pager, replaced when the user changes (see ThreadKeywordCollector). */
    private val pagerFlow: SharedFlow<KeywordPager?> = flow<String?> {
        AuthStore.instance.userFlow.collect(ThreadChatIdCollector(this))
    }.distinctUntilChanged().let { uuids ->
        flow<KeywordPager?> { uuids.collect(ThreadKeywordCollector(this, this@AiChatThreadPageViewModel)) }
    }.shareIn(viewModelScope, SharingStarted.Lazily, 1)

    private val actionErrors = MutableSharedFlow<Pair<LoadState.Error, Int>>()

    /** Load failures of the pager and failed deletes / pins: the error and the item count when it came. */
    val errorEvents: Flow<Pair<LoadState.Error, Int>> = merge(
        pagerFlow.flatMapLatest { pager -> pager?.events ?: emptyFlow() },
        actionErrors
    )

    /** Page data of the current user's pager (an empty page while no one is signed in). */
    val pageEvents: Flow<SkyPager.PageData> = pagerFlow.flatMapLatest { pager ->
        pager?.pageDataFlow ?: flowOf(SkyPager.PageData.empty())
    }.cachedIn(viewModelScope)

    /**
     * Deletes the chat; on success its row leaves the list and [handler] runs (the page lowers the
     * unread badge by the chat's unread count).
     */
    fun chatDelete(itemModel: AiChatInfo2Bean, handler: () -> Any?) {
        viewModelScope.launch {
            AiChatApi.chatDelete(itemModel.uuid)
                .catch { actionErrors.emit(LoadState.Error(it) to 1) }
                .collect {
                    keywordPager?.removeItemsByKey(itemModel.uuid) { item -> (item as? AiChatThreadModel)?.info?.chatInfo?.uuid }
                    handler()
                }
        }
    }

    /**
     * Pins an unpinned chat or unpins a pinned one (the long-press menu); the list is then loaded
     * again, since the pinned block is built with the first page.
     */
    fun handleThread(message: AiChatThreadModel) {
        val uuid = message.info.chatInfo.uuid
        viewModelScope.launch {
            val request = if (message.isPinned) AiChatApi.chatUnpin(uuid) else AiChatApi.chatPin(uuid)
            request.catch { actionErrors.emit(LoadState.Error(it) to 1) }
                .collect { keywordPager?.refresh() }
        }
    }

    /** Pager of one user's chats; [keyword] is the user uuid it was made for. */
    class KeywordPager(val keyword: String) : SkyPager(
        sourceFactory = {
            @Suppress("UNCHECKED_CAST")
            (AiChatThreadPagingSource() as PagingSource<String, Any>)
        }
    )

    companion object {
        val stability: Int = 0
    }
}
