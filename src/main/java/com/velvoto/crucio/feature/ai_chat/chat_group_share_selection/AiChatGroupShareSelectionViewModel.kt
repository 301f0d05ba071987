package com.velvoto.crucio.feature.ai_chat.chat_group_share_selection

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velvoto.crucio.feature.ai_chat.chat_group.AiChatGroupDetailViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import unnamed.AiChatItemModel

/**
 * The group chat's share selection: the chat's messages with their check marks, the chat's
 * background colour, and the message the sheet was opened on ("bundle_uuid", preselected and
 * scrolled to once).
 */
class AiChatGroupShareSelectionViewModel(
    detailViewModel: AiChatGroupDetailViewModel,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {
    private val initialUuid: String? = savedStateHandle.get<String>("bundle_uuid")

    /** The uuids of the checked messages. */
    val selectedUuids = MutableStateFlow(setOfNotNull(initialUuid))

    /** The list index to scroll to once (the message the sheet was opened on); the page clears it. */
    var pendingScrollIndex: Int? = null

    private var initialIndexTaken = false

    /** The chat's messages in share mode, each checked when its uuid is selected. */
    val chatsFlow: StateFlow<List<AiChatItemModel>> = combine(detailViewModel.chatList, selectedUuids) { items, selected ->
        val chats = items.filterIsInstance<AiChatItemModel.Chat>().map { chat ->
            chat.copy(isShareModeEnable = true, isShareChecked = chat.uuid in selected)
        }
        if (!initialIndexTaken && initialUuid != null) {
            val index = chats.indexOfFirst { it.uuid == initialUuid }
            if (index >= 0) {
                initialIndexTaken = true
                pendingScrollIndex = index
            }
        }
        chats
    }.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    /** The chat's background colour (a fixed dark colour until one is known). */
    val colorFlow: Flow<Int> = ColorFlow(detailViewModel.backgroundColor)

    private class ColorFlow(private val source: Flow<Int?>) : Flow<Int> {
        override suspend fun collect(collector: FlowCollector<Int>) {
            source.collect(SelectionCollector(collector))
        }
    }

    companion object {}
}
