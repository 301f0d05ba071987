/*
 * Builds the model groups for the settings list from three streams: the selected model key, the
 * login state and the chat info. Whenever any of them emits, every model in every group is rebuilt
 * with its login and selected flags. A result equal to the previous one is dropped, and the latest
 * is held as a StateFlow.
 */
package com.velvoto.crucio.feature.ai_chat.setting.chatmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.velvoto.crucio.base.viewmodel.CurrentUserViewModel
import com.velvoto.crucio.feature.ai_chat.detail.AiChatDetailViewModel
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.stateIn
import unnamed.ChatModelGroup
import unnamed.ChatModelItem

class AiChatChattingModelViewModel(
    private val detailViewModel: AiChatDetailViewModel,
    userViewModel: CurrentUserViewModel
) : ViewModel() {

    /**
     * The flow starts as an empty list. It keeps its upstream running for five seconds after the
     * last collector leaves, so a quick resubscribe does not restart it.
     */
    val chatModelGroups: StateFlow<List<ChatModelGroup>> = combine(
        detailViewModel.chatModelKeyFlow(),
        userViewModel.loginStateFlow(),
        detailViewModel.aiChatInfoFlow()
    ) { selectedKey, isLogin, chatMessage ->
        val safeIsLogin = isLogin ?: false

        // A null login state counts as logged out. While no chat info has arrived, the result is
        // an empty list.
        chatMessage?.let {
            // A model is selected only when its key equals selectedKey. For example, with
            // selectedKey "b", only the model keyed "b" gets isSelected true.
            it.groups.map { agent ->
                ChatModelGroup(
                    items = agent.models.map { info ->
                        ChatModelItem(
                            info = info,
                            isLogin = safeIsLogin,
                            isSelected = info.key == selectedKey
                        )
                    },
                    name = agent.name
                )
            }
        }.orEmpty()
    }.distinctUntilChanged().stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), listOf())

    companion object {
        fun createFactory(
            detailViewModel: AiChatDetailViewModel,
            userViewModel: CurrentUserViewModel,
        ): ViewModelProvider.Factory {
            return viewModelFactory {
                // The initializer captures both view models, so the created instance reads the
                // flows of those exact instances.
                initializer {
                    AiChatChattingModelViewModel(detailViewModel, userViewModel)
                }
            }
        }
    }
}
