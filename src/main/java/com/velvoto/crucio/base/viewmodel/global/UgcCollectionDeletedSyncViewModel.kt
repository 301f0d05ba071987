/*
 * Broadcasts the uuid of a deleted UGC collection to every UgcCollectionDeletedSyncViewModel,
 * using the uuid string itself as the key.
 */
package com.velvoto.crucio.base.viewmodel.global

import com.velvoto.crucio.base.viewmodel.base.SyncObserverViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import unnamed.MainCoroutineScope

class UgcCollectionDeletedSyncViewModel : SyncObserverViewModel<String>({ it }, syncFlow) {
    companion object {
        private val syncFlow = MutableSharedFlow<String>()

        /**
         * syncFlow lives in the companion, so one add reaches every instance that is collecting.
         */
        fun add(collectionUuid: String) {
            MainCoroutineScope.launch {
                syncFlow.emit(collectionUuid)
            }
        }
    }
}
