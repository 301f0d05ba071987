/*
 * Broadcasts the uuids of deleted moments through one companion-held shared flow, which every
 * instance passes to SyncObserverViewModel and keys by the uuid itself.
 */
package com.velvoto.crucio.base.viewmodel

import com.velvoto.crucio.base.viewmodel.base.SyncObserverViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import unnamed.AppScope

class GlobalMomentDeletedViewModel : SyncObserverViewModel<String>(::extractKey, flow) {
    companion object {
        /**
         * With no replay or buffer, an emit waits for current collectors, and uuids sent while
         * nothing collects are dropped.
         */
        private val flow = MutableSharedFlow<String>()

        private fun extractKey(uuid: String) = uuid

        fun add(uuid: String, scope: CoroutineScope = AppScope) {
            scope.launch { flow.emit(uuid) }
        }

        fun addAll(uuids: List<String>, scope: CoroutineScope = AppScope) {
            // An empty list launches nothing; otherwise a single coroutine emits the uuids one at
            // a time in list order.
            if (uuids.isNotEmpty()) {
                scope.launch {
                    uuids.forEach { flow.emit(it) }
                }
            }
        }
    }
}
