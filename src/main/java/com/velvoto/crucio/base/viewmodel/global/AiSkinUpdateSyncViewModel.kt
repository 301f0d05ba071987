/*
 * Publishes AI skin update info app-wide through one companion flow consumed by
 * SyncObserverViewModel, which takes its keys from a DefaultStringAction used as the selector.
 */
package com.velvoto.crucio.base.viewmodel.global

import com.velvoto.crucio.base.viewmodel.base.SyncObserverViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import unnamed.AiSkinUpdateInfo
import unnamed.DefaultStringAction
import unnamed.MainCoroutineScope

class AiSkinUpdateSyncViewModel : SyncObserverViewModel<AiSkinUpdateInfo>(@Suppress("UNCHECKED_CAST") (DefaultStringAction(25) as (AiSkinUpdateInfo) -> String), syncFlow) {
    companion object {
        private val syncFlow = MutableSharedFlow<AiSkinUpdateInfo>()

        fun add(info: AiSkinUpdateInfo) {
            MainCoroutineScope.launch {
                syncFlow.emit(info)
            }
        }
    }
}
