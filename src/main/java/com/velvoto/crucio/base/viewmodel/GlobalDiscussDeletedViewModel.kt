/*
 * Broadcasts uuids of deleted discuss entries through a single shared flow. Each uuid also serves
 * as its own key for SyncObserverViewModel.
 */
package com.velvoto.crucio.base.viewmodel

import com.velvoto.crucio.base.viewmodel.base.SyncObserverViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import unnamed.AppScope

class GlobalDiscussDeletedViewModel : SyncObserverViewModel<String>(::extractKey, deletedUuidFlow) {
    companion object {
        private fun extractKey(uuid: String): String = uuid

        private val deletedUuidFlow = MutableSharedFlow<String>()

        /**
         * Launching keeps add non-suspending. The flow has no replay, so uuids emitted before any
         * collector subscribes are lost.
         */
        fun add(uuid: String, scope: CoroutineScope = AppScope) {
            scope.launch {
                deletedUuidFlow.emit(uuid)
            }
        }
    }
}
