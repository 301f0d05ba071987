/*
 * Broadcasts updated UserBean objects to every UserUpdateSyncViewModel through one companion flow,
 * and hands the base class each user's uuid as its key.
 */
package com.velvoto.crucio.base.viewmodel.global

import com.velvoto.crucio.base.viewmodel.base.SyncObserverViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import unnamed.MainCoroutineScope
import unnamed.UserBean

class UserUpdateSyncViewModel : SyncObserverViewModel<UserBean>({ it.uuid }, syncFlow) {
    companion object {
        /**
         * This flow is internal rather than private, so other code in the module can collect from
         * it or emit to it directly, without add.
         */
        internal val syncFlow = MutableSharedFlow<UserBean>()

        fun add(newUser: UserBean) {
            MainCoroutineScope.launch {
                syncFlow.emit(newUser)
            }
        }
    }
}
