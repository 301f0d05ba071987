/*
 * Passes newly published AI characters as one-off actions to every instance through a flow held in
 * the companion object and handed to ActionObserverViewModel.
 */
package com.velvoto.crucio.base.viewmodel.global

import com.velvoto.crucio.base.viewmodel.base.ActionObserverViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import unnamed.AiCharacterBean

class AiCharacterPublishActionViewModel : ActionObserverViewModel<AiCharacterBean>(actionFlow2) {
    companion object {
        private val actionFlow2 = MutableSharedFlow<AiCharacterBean>()

        fun add(newAiCharacter: AiCharacterBean, scope: CoroutineScope) {
            // Emission runs in the caller's scope, so cancelling that scope before collectors take
            // the bean drops it.
            scope.launch {
                actionFlow2.emit(newAiCharacter)
            }
        }
    }
}
