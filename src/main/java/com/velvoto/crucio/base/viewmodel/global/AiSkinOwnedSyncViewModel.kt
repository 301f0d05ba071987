/*
 * Spreads newly owned AI skins to all instances through a shared companion flow, keyed by skin
 * uuid for SyncObserverViewModel.
 */
package com.velvoto.crucio.base.viewmodel.global

import com.velvoto.crucio.base.viewmodel.base.SyncObserverViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import unnamed.AiSkinBean
import unnamed.MainCoroutineScope

class AiSkinOwnedSyncViewModel : SyncObserverViewModel<AiSkinBean>({ it.uuid }, syncFlow) {
    companion object {
        /**
         * Keeps no replay, so only collectors active at emit time see a skin.
         */
        private val syncFlow = MutableSharedFlow<AiSkinBean>()

        fun add(skin: AiSkinBean) {
            MainCoroutineScope.launch {
                syncFlow.emit(skin)
            }
        }
    }
}
