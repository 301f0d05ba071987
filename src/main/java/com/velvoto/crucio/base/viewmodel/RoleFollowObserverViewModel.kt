/*
 * Broadcasts follow-state changes as (role uuid, flag) pairs through one companion-level shared
 * flow, which every instance hands to its base class.
 */
package com.velvoto.crucio.base.viewmodel

import com.velvoto.crucio.base.viewmodel.base.SyncObserverViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import unnamed.AppScopes

/**
 * 关注变化：
 * Pair<角色uuid，true或者false>，观察者key是角色uuid
 */
class RoleFollowObserverViewModel : SyncObserverViewModel<Pair<String, Boolean>>(keyOf, sharedFlow) {
    companion object {
        private val sharedFlow = MutableSharedFlow<Pair<String, Boolean>>()
        /**
         * The key is only the uuid, so ("r1", true) and ("r1", false) share the key "r1" while the
         * flag travels in the value.
         */
        private val keyOf: (Pair<String, Boolean>) -> String = { it.first }

        /**
         * The emit runs in a coroutine on the given scope, so callers never suspend; a pair
         * emitted with no collector is lost.
         */
        fun add(pair: Pair<String, Boolean>, scope: CoroutineScope = AppScopes.defaultScope) {
            scope.launch {
                sharedFlow.emit(pair)
            }
        }
    }
}
