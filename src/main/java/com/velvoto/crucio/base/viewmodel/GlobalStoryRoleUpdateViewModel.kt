/*
 * Broadcasts updated Role objects through one static shared flow that every instance passes to
 * SyncObserverViewModel, keyed by each role's uuid.
 */
package com.velvoto.crucio.base.viewmodel

import com.velvoto.crucio.base.viewmodel.base.SyncObserverViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import unnamed.AppScope
import unnamed.Role

class GlobalStoryRoleUpdateViewModel : SyncObserverViewModel<Role>(::extractKey, flow) {
    companion object {
        private val flow = MutableSharedFlow<Role>()

        /**
         * Keys by role.uuid, so a later update for the same role carries the same key.
         */
        private fun extractKey(role: Role) = role.uuid

        fun add(role: Role, scope: CoroutineScope = AppScope) {
            scope.launch { flow.emit(role) }
        }
    }
}
