package com.velvoto.crucio.base.viewmodel.global

import com.velvoto.crucio.base.viewmodel.base.ActionObserverViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import unnamed.AiSkinUsedInfo
import unnamed.MainCoroutineScope

/**
 * Action events are not replayed, so observers created after add never receive earlier actions.
 */
class AiSkinUsedActionViewModel : ActionObserverViewModel<AiSkinUsedInfo>(actionFlow) {
    companion object {
        private val actionFlow = MutableSharedFlow<AiSkinUsedInfo>()

        /**
         * Returns immediately; delivery happens later on the main scope.
         */
        fun add(info: AiSkinUsedInfo) {
            MainCoroutineScope.launch {
                actionFlow.emit(info)
            }
        }
    }
}
