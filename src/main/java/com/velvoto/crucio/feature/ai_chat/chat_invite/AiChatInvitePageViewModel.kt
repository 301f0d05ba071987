/*
 * Drives one invite tab's paged list. Pages come from a SkyPager whose source is bound to this
 * model. Each item is remapped against the shared tab model's selection and is gated until
 * pagingActive runs.
 */
package com.velvoto.crucio.feature.ai_chat.chat_invite

import androidx.lifecycle.SavedStateHandle
import androidx.paging.PagingSource
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.lanravel.skypaging.SkyPager
import unnamed.AiChatInviteCharacter
import app.lanravel.skypaging.activeWhen
import app.lanravel.skypaging.shareInScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged

class AiChatInvitePageViewModel(savedStateHandle: SavedStateHandle, val tabViewModel: AiChatInviteTabViewModel) : ViewModel() {
    /**
     * A missing bundle_source falls back to 0, the followings branch.
     */
    val source: Int = savedStateHandle["bundle_source"] ?: 0
    /**
     * The gate given to activeWhen starts false and is set true only in pagingActive.
     */
    val loadingFlow = MutableStateFlow(false)

    /** Lets the page flow load: the fragment calls this once it is started. */
    fun pagingActive() {
        loadingFlow.value = true
    }
    val skyPager = SkyPager(
        sourceFactory = {
            AiChatInvitePageSource(this) as PagingSource<String, Any>
        }
    )

    /**
     * Remaps on every selection emission: an item is disabled if its uuid is in extraUuids, and
     * selected if it is in the latest selectedUuids. extraUuids is only read while mapping, so
     * changing it alone does not re-emit.
     */
    val pagingFlow = skyPager.pageDataFlow
        .combine(tabViewModel.selectedUuids) { pageData, selectedUuids ->
            pageData.copyWithList((pageData.list as List<AiChatInviteCharacter>).map { it.copy(enable = it.character.uuid !in tabViewModel.extraUuids, selected = it.character.uuid in selectedUuids) })
        }
        .distinctUntilChanged()
        .activeWhen(loadingFlow)
        .shareInScope(viewModelScope)

    companion object
}
