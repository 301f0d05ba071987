package com.velvoto.crucio.feature.ai_chat.chat_single_share_selection

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras
import com.velvoto.crucio.feature.ai_chat.chat_single.AiChatSingleDetailViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import unnamed.AiChatItemModel

/**
 * The single chat's share selection (as AiChatGroupShareSelectionViewModel for a group): the chat's
 * messages with their check marks, and the message the sheet was opened on ("bundle_uuid",
 * preselected and scrolled to once).
 */
class AiChatSingleShareSelectionViewModel(
    detailViewModel: AiChatSingleDetailViewModel,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {
    private val initialUuid: String? = savedStateHandle.get<String>("bundle_uuid")

    /** The uuids of the checked messages. */
    val shareChatSet = MutableStateFlow(setOfNotNull(initialUuid))

    /** The checked uuids as the page observes them. */
    val selectionState: Flow<Set<String>> = shareChatSet

    /** The list index to scroll to once (the message the sheet was opened on); the page clears it. */
    var lastChatPos: Int? = null

    private var initialIndexTaken = false

    /** The chat's messages in share mode, each checked when its uuid is selected. */
    val detailList: Flow<List<AiChatItemModel>> = combine(detailViewModel.detailState, shareChatSet) { state, selected ->
        val chats = state?.chats.orEmpty().filterIsInstance<AiChatItemModel.Chat>().map { chat ->
            chat.copy(isShareModeEnable = true, isShareChecked = chat.uuid in selected)
        }
        if (!initialIndexTaken && initialUuid != null) {
            val index = chats.indexOfFirst { it.uuid == initialUuid }
            if (index >= 0) {
                initialIndexTaken = true
                lastChatPos = index
            }
        }
        chats
    }

    /** Builds the view model on the detail page's view model and the sheet's arguments. */
    class Factory(private val detailViewModel: AiChatSingleDetailViewModel) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
            return AiChatSingleShareSelectionViewModel(detailViewModel, extras.createSavedStateHandle()) as T
        }
    }
}
