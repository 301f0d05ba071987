/*
 * Shares updated AI character beans app-wide through one companion flow, which
 * SyncObserverViewModel receives keyed by each bean's uuid.
 */
package com.velvoto.crucio.base.viewmodel.global

import com.velvoto.crucio.base.viewmodel.base.SyncObserverViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import unnamed.AiCharacterBean
import unnamed.MainCoroutineScope

class AiCharacterUpdateSyncViewModel : SyncObserverViewModel<AiCharacterBean>({ it.uuid }, syncFlow) {
    companion object {
        private val syncFlow = MutableSharedFlow<AiCharacterBean>()

        fun add(newAiCharacter: AiCharacterBean) {
            // Emit suspends until every current collector takes the bean, so launching here lets
            // add return at once.
            MainCoroutineScope.launch {
                syncFlow.emit(newAiCharacter)
            }
        }
    }
}
