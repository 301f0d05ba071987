/*
 * Broadcasts string and RoleBean pairs to every StoryRoleFollowSyncViewModel through one companion
 * flow, and hands the base class each pair's string as its key.
 */
package com.velvoto.crucio.base.viewmodel.global

import com.velvoto.crucio.base.viewmodel.base.SyncObserverViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import unnamed.MainCoroutineScope
import unnamed.RoleBean

class StoryRoleFollowSyncViewModel : SyncObserverViewModel<Pair<String, RoleBean>>({ it.first }, syncFlow) {
    companion object {
        private val syncFlow = MutableSharedFlow<Pair<String, RoleBean>>()

        fun add(pair: Pair<String, RoleBean>) {
            MainCoroutineScope.launch {
                // syncFlow has no replay or buffer, so a pair emitted while nothing is collecting
                // is lost.
                syncFlow.emit(pair)
            }
        }
    }
}
