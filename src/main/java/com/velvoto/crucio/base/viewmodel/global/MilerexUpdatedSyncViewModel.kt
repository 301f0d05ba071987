/*
 * Sends the uuid of an updated milerex to every MilerexUpdatedSyncViewModel through one
 * companion-level flow shared by all instances, passed to the superclass with the lambda { it },
 * which keeps the uuid unchanged.
 */
package com.velvoto.crucio.base.viewmodel.global

import com.velvoto.crucio.base.viewmodel.base.SyncObserverViewModel

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

import unnamed.MainCoroutineScope

/**
 * 鱼塘更新后的同步刷新
 */
class MilerexUpdatedSyncViewModel : SyncObserverViewModel<String>({ it }, updatedUuidFlow) {
    companion object {
        /**
         * With no replay, only observers already collecting receive a uuid.
         */
        private val updatedUuidFlow = MutableSharedFlow<String>()

        fun add(uuid: String) {
            MainCoroutineScope.launch {
                updatedUuidFlow.emit(uuid)
            }
        }
    }
}
