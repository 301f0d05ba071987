/*
 * Holds the AI chat profile screen's state as flows: a selected tab index starting at 0 and a
 * visibility flag starting false, each changed only through its setter.
 */
package com.velvoto.crucio.feature.ai_chat.profile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

class AiChatProfileViewModel : ViewModel() {
    private val _aiChatProfileTabIndex = MutableStateFlow(0)
    val aiChatProfileTabIndex = _aiChatProfileTabIndex.asStateFlow()

    /**
     * True for any tab but 0 (index 2 gives true); switching between nonzero tabs emits nothing
     * new, and the upstream stays subscribed 5 seconds after the last collector leaves.
     */
    val aiChatProfileOpenedIndex = _aiChatProfileTabIndex.map {
        it != 0
    }.distinctUntilChanged().stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), false)

    private val _aiChatProfileVisible = MutableStateFlow(false)
    val aiChatProfileVisible = _aiChatProfileVisible.asStateFlow()

    fun setTabIndex(index: Int) {
        _aiChatProfileTabIndex.value = index
    }

    fun setVisible(visible: Boolean) {
        _aiChatProfileVisible.value = visible
    }
}
