/*
 * Broadcasts target uuids for story role edits through one static shared flow that every instance
 * passes to SyncObserverViewModel, keyed by the uuid.
 */
package com.velvoto.crucio.base.viewmodel

import com.velvoto.crucio.base.viewmodel.base.SyncObserverViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import unnamed.AppScope

class GlobalStoryRoleEditViewModel : SyncObserverViewModel<String>(::extractKey, flow) {
    companion object {
        private val flow = MutableSharedFlow<String>()

        private fun extractKey(uuid: String) = uuid

        /**
         * The emit runs in a launched coroutine, so add never suspends the caller.
         */
        fun add(targetUuid: String, scope: CoroutineScope = AppScope) {
            scope.launch { flow.emit(targetUuid) }
        }
    }
}
