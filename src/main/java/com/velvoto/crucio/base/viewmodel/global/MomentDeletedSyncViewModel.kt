/*
 * Sends uuids of deleted moments to every MomentDeletedSyncViewModel through one shared companion
 * flow, either singly through add or as a batch through addAll.
 */
package com.velvoto.crucio.base.viewmodel.global

import com.velvoto.crucio.base.viewmodel.base.SyncObserverViewModel

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

import unnamed.MainCoroutineScope

/**
 * 动态删除后的同步刷新
 */
class MomentDeletedSyncViewModel : SyncObserverViewModel<String>({ it }, deletedUuidFlow) {
    companion object {
        private val deletedUuidFlow = MutableSharedFlow<String>()

        fun add(uuid: String) {
            MainCoroutineScope.launch {
                deletedUuidFlow.emit(uuid)
            }
        }

        fun addAll(uuids: List<String>) {
            // An empty list returns here, so no coroutine is launched.
            if (uuids.isEmpty()) {
                return
            }
            MainCoroutineScope.launch {
                // One coroutine emits the uuids in list order, and each emit waits for current
                // collectors before the next, so [a, b] arrives as a then b.
                uuids.forEach {
                    deletedUuidFlow.emit(it)
                }
            }
        }
    }
}
