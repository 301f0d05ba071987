/*
 * Broadcasts deleted discussion uuids: add emits into one companion-level shared flow, which every
 * instance passes, with an identity key, to its base class.
 */
package com.velvoto.crucio.base.viewmodel

import com.velvoto.crucio.base.viewmodel.base.SyncObserverViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import unnamed.AppScopes

/**
 * 讨论删除
 */
class DiscussDeletedObserverViewModel : SyncObserverViewModel<String>(keyOf, sharedFlow) {
    companion object {
        private val sharedFlow = MutableSharedFlow<String>()
        private val keyOf: (String) -> String = { it }

        /**
         * The emit runs in a launched coroutine, so add returns at once; a uuid emitted while
         * nothing collects is dropped.
         */
        fun add(uuid: String, scope: CoroutineScope = AppScopes.defaultScope) {
            scope.launch {
                sharedFlow.emit(uuid)
            }
        }
    }
}
