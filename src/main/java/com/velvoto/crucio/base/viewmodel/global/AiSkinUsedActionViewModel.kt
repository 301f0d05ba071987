/*
 * Sends skins just put to use as one-off actions to ActionObserverViewModel instances through a
 * shared companion flow.
 */
package com.velvoto.crucio.base.viewmodel.global

import com.velvoto.crucio.base.viewmodel.base.ActionObserverViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import unnamed.CharacterSkin
import unnamed.MainCoroutineScope

class AiSkinUsedActionViewModel : ActionObserverViewModel<CharacterSkin>(actionFlow) {
    companion object {
        private val actionFlow = MutableSharedFlow<CharacterSkin>()

        fun add(info: CharacterSkin) {
            // Runs on MainCoroutineScope so add can be called from non-suspending code while emit
            // waits for collectors.
            MainCoroutineScope.launch {
                actionFlow.emit(info)
            }
        }
    }
}
