/*
 * Builds the chat model group list for the settings sheet from the shared chat detail and user
 * state. Whenever the current model uuid, VIP status or settings response changes, every model is
 * rewrapped with the VIP flag and a selected flag. The result is exposed as a StateFlow.
 */
package com.velvoto.crucio.feature.ai_chat.chat_single_setting

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velvoto.crucio.base.viewmodel.CurrentUserViewModel
import com.velvoto.crucio.feature.ai_chat.chat_single.AiChatSingleDetailViewModel
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.stateIn
import unnamed.AiChatChattingModel
import unnamed.AiChatChattingModelGroups

class AiChatSingleChattingModelViewModel(
    detailViewModel: AiChatSingleDetailViewModel,
    userViewModel: CurrentUserViewModel,
) : ViewModel() {
    /**
     * combine emits only after all three sources have emitted at least once.
     */
    val modelGroups: StateFlow<List<AiChatChattingModelGroups>> = combine(
        detailViewModel.chatModelUuidFlow,
        userViewModel.isVipFlow,
        detailViewModel.settingFlow
    ) { modelUuid, isVip, response ->
        if (response == null) {
            // Before settings arrive the sheet shows no groups.
            return@combine listOf()
        }

        // With current uuid "b" and models "a" and "b", only "b" is selected; an unknown VIP value
        // counts as false.
        response.availableChatModelGroups.map { groups ->
            val models = groups.models.map { model ->
                AiChatChattingModel(
                    info = model,
                    isVipUser = isVip ?: false,
                    selected = model.uuid == modelUuid,
                )
            }

            AiChatChattingModelGroups(
                models = models,
                name = groups.name
            )
        }
    }.distinctUntilChanged()
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = listOf()
        )

    companion object
}
