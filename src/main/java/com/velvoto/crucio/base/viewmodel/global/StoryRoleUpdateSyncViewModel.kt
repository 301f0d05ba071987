/*
 * Broadcasts updated RoleBean objects to every StoryRoleUpdateSyncViewModel through one companion
 * flow, and hands the base class each role's uuid as its key.
 */
package com.velvoto.crucio.base.viewmodel.global

import com.velvoto.crucio.base.viewmodel.base.SyncObserverViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import unnamed.MainCoroutineScope
import unnamed.RoleBean

class StoryRoleUpdateSyncViewModel : SyncObserverViewModel<RoleBean>({ it.uuid }, syncFlow) {
    companion object {
        private val syncFlow = MutableSharedFlow<RoleBean>()

        /**
         * add launches the emit, so code that cannot suspend can still call it.
         */
        fun add(role: RoleBean) {
            MainCoroutineScope.launch {
                syncFlow.emit(role)
            }
        }
    }
}
