/*
 * Relays character picks and more-page requests from callbacks as shared-flow events, each emitted
 * in its own viewModelScope coroutine.
 */
package com.velvoto.crucio.feature.moment.publish.ai

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import unnamed.AiCharacterBean

class MomentEditorChooseAiViewModel : ViewModel() {
    /**
     * With no replay or buffer, emit waits for active collectors, and events sent with no
     * collector are lost.
     */
    val aiCheckedEvents: MutableSharedFlow<AiCharacterBean> = MutableSharedFlow()
    val showMorePageEvents: MutableSharedFlow<Int> = MutableSharedFlow()

    fun aiChecked(aiCharacter: AiCharacterBean) {
        viewModelScope.launch {
            aiCheckedEvents.emit(aiCharacter)
        }
    }

    fun showMorePage(type: Int) {
        viewModelScope.launch {
            showMorePageEvents.emit(type)
        }
    }
}
