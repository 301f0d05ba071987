/*
 * Announces the uuid of an edited story role, which may be null, to every
 * StoryRoleEditSyncViewModel through one shared companion flow; add emits it from
 * MainCoroutineScope without suspending the caller.
 */
package com.velvoto.crucio.base.viewmodel.global

import com.velvoto.crucio.base.viewmodel.base.SyncObserverViewModel

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

import unnamed.ItemIdentifier
import unnamed.MainCoroutineScope

/**
 * 角色编辑后的同步通知
 */
class StoryRoleEditSyncViewModel : SyncObserverViewModel<String?>(ItemIdentifier(27), editedUuidFlow) {
    companion object {
        /**
         * The nullable element type lets a null target be emitted like any other event.
         */
        private val editedUuidFlow = MutableSharedFlow<String?>()

        fun add(targetUuid: String?) {
            MainCoroutineScope.launch {
                editedUuidFlow.emit(targetUuid)
            }
        }
    }
}
