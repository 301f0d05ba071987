/*
 * Broadcasts updated AiCharacter values app-wide through a single shared flow.
 * SyncObserverViewModel receives that flow and uses each character's uuid as its key.
 */
package com.velvoto.crucio.base.viewmodel

import com.velvoto.crucio.base.viewmodel.base.SyncObserverViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import unnamed.AiCharacter
import unnamed.AppScope

class GlobalAiCharacterUpdateViewModel : SyncObserverViewModel<AiCharacter>(::extractKey, aiCharacterFlow) {
    companion object {
        private val aiCharacterFlow = MutableSharedFlow<AiCharacter>()
        private fun extractKey(aiCharacter: AiCharacter): String = aiCharacter.uuid

        /**
         * Emitting inside a launched coroutine keeps add non-suspending. The flow has no replay,
         * so characters emitted while nothing collects are dropped.
         */
        fun add(aiCharacter: AiCharacter, scope: CoroutineScope = AppScope) {
            scope.launch {
                aiCharacterFlow.emit(aiCharacter)
            }
        }
    }
}
