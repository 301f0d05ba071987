/*
 * Broadcasts user updates: add emits a CharacterBean into one process-wide flow that every
 * instance passes to its base class, keyed by uuid.
 */
package com.velvoto.crucio.base.viewmodel

import com.velvoto.crucio.base.viewmodel.base.SyncObserverViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import unnamed.AppScope
import unnamed.CharacterBean

/**
 * 全局用户信息更新的通知处理
 */
class GlobalUserUpdateViewModel : SyncObserverViewModel<CharacterBean>(
    keySelector = { it.uuid },
    eventFlow = flow
) {
    companion object {
        /**
         * With no replay or buffer, updates emitted while nothing collects are dropped.
         */
        private val flow = MutableSharedFlow<CharacterBean>()

        /**
         * 发送一个用户信息更新通知。
         */
        fun add(user: CharacterBean, scope: CoroutineScope = AppScope) {
            scope.launch {
                flow.emit(user)
            }
        }
    }
}
