/*
 * Derives read-only state for a chat settings screen from the AiChatDetailViewModel it is given.
 * Each property maps one flow, either from that model or from AuthStore's memory owner flow, to a
 * single value and drops repeats. It then exposes the result as a StateFlow that runs in
 * viewModelScope while collected and for five seconds after the last collector leaves. The detail
 * model must come in through createFactory, since the class has no no-arg constructor.
 */
package com.velvoto.crucio.feature.ai_chat.setting

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.feature.ai_chat.detail.AiChatDetailViewModel
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

class AiChatSettingViewModel(detailViewModel: AiChatDetailViewModel) : ViewModel() {
    // True when the character is not private and does not belong to the current user
    val isOtherVisible = detailViewModel.character
        .filterNotNull()
        .map { character ->
            character.visibility != "private" && character.authorUuid != AuthStore.getInstance().currentUser()?.uuid
        }
        .distinctUntilChanged()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), false)

    /**
     * Null states are skipped, so the value keeps its last result (at first null); a state without
     * a message yields null.
     */
    val roleName = detailViewModel.state
        .filterNotNull()
        .map { it.message?.roleName }
        .distinctUntilChanged()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)
    val roleAvatar = detailViewModel.state
        .filterNotNull()
        .map { it.message?.roleAvatar }
        .distinctUntilChanged()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)
    val roleIntro = detailViewModel.state
        .filterNotNull()
        .map { it.message?.roleIntro }
        .distinctUntilChanged()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)

    /**
     * Emits null while there is no memory owner; otherwise it pairs the owner with the role count,
     * and a null role list counts as 0.
     */
    val memoryInfo = AuthStore.getInstance().memoryOwnerFlow().combine(detailViewModel.roles) { memoryOwner, roles ->
        memoryOwner ?: return@combine null
        memoryOwner to (roles?.size ?: 0)
    }.distinctUntilChanged().stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)

    companion object {
        // Lets a ViewModelProvider build this model around an existing detail model.
        fun createFactory(model: AiChatDetailViewModel): ViewModelProvider.Factory = viewModelFactory {
            initializer {
                AiChatSettingViewModel(model)
            }
        }
    }
}
