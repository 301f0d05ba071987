/*
 * Builds the grouped model list for the settings sheet by combining the selected model uuid, the
 * VIP state and the group info. It re-emits whenever any of the three changes, and each model is
 * wrapped with the VIP flag and a flag for whether it is the selected model.
 */
package com.velvoto.crucio.feature.ai_chat.chat_group_setting

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velvoto.crucio.base.viewmodel.CurrentUserViewModel
import com.velvoto.crucio.feature.ai_chat.chat_group.AiChatGroupDetailViewModel
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.stateIn
import unnamed.AiChatChattingModel
import unnamed.AiChatChattingModelGroups

class AiChatGroupChattingModelViewModel(
    detailViewModel: AiChatGroupDetailViewModel,
    userViewModel: CurrentUserViewModel
) : ViewModel() {

    companion object

    /**
     * stateIn starts with an empty list and keeps the upstream alive for 5 s after the last
     * collector leaves, so a quick view recreation does not restart it. distinctUntilChanged drops
     * results equal to the previous one.
     */
    val modelGroups = combine(
        detailViewModel.settingUserChatModelUuid,
        userViewModel.isVipFlow,
        detailViewModel.groupInfo,
    ) { settingUserChatModel, isVip, groupInfo ->
        if (groupInfo == null) {
            // The list stays empty until group info arrives.
            return@combine emptyList()
        }

        groupInfo.availableChatModelGroups.map { models ->
            AiChatChattingModelGroups(
                models = models.models.map { model ->
                    AiChatChattingModel(model, isVip ?: false, model.uuid == settingUserChatModel)
                },
                name = models.name
            )
        }
    }.distinctUntilChanged().stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())
}
