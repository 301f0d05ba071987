/*
 * Broadcasts deleted moment uuids: add and addAll emit into one companion-level shared flow, which
 * every instance passes, with an identity key, to its base class.
 */
package com.velvoto.crucio.base.viewmodel

import com.velvoto.crucio.base.viewmodel.base.SyncObserverViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import unnamed.AppScopes

/**
 * 动态删除
 */
class MomentDeletedObserverViewModel : SyncObserverViewModel<String>(keyOf, sharedFlow) {
    companion object {
        private val sharedFlow = MutableSharedFlow<String>()
        private val keyOf: (String) -> String = { it }

        fun add(uuid: String, scope: CoroutineScope = AppScopes.defaultScope) {
            scope.launch {
                sharedFlow.emit(uuid)
            }
        }

        /**
         * An empty list launches nothing; otherwise a single coroutine emits the uuids in list
         * order, so [a, b] arrives as a, then b.
         */
        fun addAll(uuids: List<String>, scope: CoroutineScope = AppScopes.defaultScope) {
            if (uuids.isNotEmpty()) {
                scope.launch {
                    // Each emit suspends until current collectors take the value, and duplicates
                    // are emitted as given.
                    for (uuid in uuids) {
                        sharedFlow.emit(uuid)
                    }
                }
            }
        }
    }
}
