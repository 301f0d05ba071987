/*
 * Sends a deleted discussion's uuid to every DiscussDeletedSyncViewModel through one
 * companion-level flow, passed to the superclass with the lambda { it }, which hands each uuid on
 * unchanged.
 */
package com.velvoto.crucio.base.viewmodel.global

import com.velvoto.crucio.base.viewmodel.base.SyncObserverViewModel

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

import unnamed.MainCoroutineScope

/**
 * 讨论删除后的同步刷新
 */
class DiscussDeletedSyncViewModel : SyncObserverViewModel<String>({ it }, deletedUuidFlow) {
    companion object {
        /**
         * Default settings mean no replay or buffer: a uuid emitted while nothing collects is
         * dropped, and emit suspends until current collectors take it.
         */
        private val deletedUuidFlow = MutableSharedFlow<String>()

        fun add(uuid: String) {
            MainCoroutineScope.launch {
                deletedUuidFlow.emit(uuid)
            }
        }
    }
}
