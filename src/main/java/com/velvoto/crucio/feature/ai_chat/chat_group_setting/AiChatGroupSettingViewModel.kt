package com.velvoto.crucio.feature.ai_chat.chat_group_setting

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velvoto.crucio.feature.ai_chat.chat_group.AiChatGroupDetailViewModel
import com.velvoto.crucio.feature.ai_chat.chat_group.collectChatSetting
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.stateIn
import unnamed.AiChatBurnPolicyModel
import com.velvoto.crucio.base.instances.AuthStore
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlin.math.max

/**
 * The group settings sheet's own state, read from the activity's group detail view model: the
 * user's nickname, description and gender and the group prompt from the group setting (through the
 * map collectors beside this file), and the burn policy options with the current one selected.
 * Writes go through the detail view model's setting submits.
 */
class AiChatGroupSettingViewModel(private val detailViewModel: AiChatGroupDetailViewModel) : ViewModel() {
    private val detail = detailViewModel.detailDataFlow.filterNotNull()

    @JvmField
    val userNicknameFlow: StateFlow<String?> = flow { detail.collect(CodeMapCollector(this)) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /** The user description ("user_desc"). */
    @JvmField
    val description: StateFlow<String?> = flow { detail.collect(EntryMapCollector(this)) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    @JvmField
    val userGenderFlow: StateFlow<String?> = flow { detail.collect(GroupNameFlowCollector(this)) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    @JvmField
    val groupPromptFlow: StateFlow<String?> = flow { detail.collect(KeyMapCollector(this)) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    @JvmField
    val burnPolicies: StateFlow<List<AiChatBurnPolicyModel>> =
        flow { detailViewModel.settingBurnPolicyType.filterNotNull().collect(SelectionStateFlowCollector(this)) }
            .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    /**
     * The memory row: the account's context-limit levels and the count measured against them,
     * never below the chats already loaded (as the single chat's setting view model's memoryInfo).
     * Null until both the limits and the detail are known.
     */
    val chatMemoryLimit: StateFlow<Pair<unnamed.AiChatLimitInfoBean, Int>?> = combine(
        AuthStore.account.pendingFlow,
        detailViewModel.detailDataFlow
    ) { limitInfo, detail ->
        if (limitInfo == null || detail == null) {
            null
        } else {
            limitInfo to max(limitInfo.currentChatContextLimit, detail.chats?.size ?: 0)
        }
    }.distinctUntilChanged()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)

    fun updateBurnPolicy(type: String) {
        detailViewModel.submitChatBurnPolicy(type)
    }

    /**
     * Saves one setting key ("user_nickname", "user_desc", "group_prompt", ...) through the detail
     * view model's one submit job, as its own submitChatSetting does, with both outcomes reported.
     */
    fun updateSetting(type: String, text: String, onError: () -> Unit, onSuccess: () -> Unit) {
        if (detailViewModel.submitJob?.isActive == true) return
        detailViewModel.submitJob = detailViewModel.viewModelScope.launch {
            detailViewModel.collectChatSetting(type, text, onError, onSuccess)
        }
    }

    companion object {}
}
