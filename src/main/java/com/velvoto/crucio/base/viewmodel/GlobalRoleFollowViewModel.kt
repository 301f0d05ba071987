/*
 * Broadcasts (key, Role) pairs through a static shared flow that all instances hand to
 * SyncObserverViewModel, using only the string key for matching.
 */
package com.velvoto.crucio.base.viewmodel

import com.velvoto.crucio.base.viewmodel.base.SyncObserverViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import unnamed.AppScope
import unnamed.Role

class GlobalRoleFollowViewModel : SyncObserverViewModel<Pair<String, Role>>(::extractKey, flow) {
    companion object {
        private val flow = MutableSharedFlow<Pair<String, Role>>()

        /**
         * The key comes from the first element alone, so the Role is carried as payload and plays
         * no part in the key.
         */
        private fun extractKey(pair: Pair<String, Role>) = pair.first

        /**
         * @param pair first: key, second: role
         * */
        fun add(pair: Pair<String, Role>, scope: CoroutineScope = AppScope) {
            // The call returns at once, and the emit runs later in the given scope, so its timing
            // is not tied to the caller.
            scope.launch { flow.emit(pair) }
        }
    }
}
