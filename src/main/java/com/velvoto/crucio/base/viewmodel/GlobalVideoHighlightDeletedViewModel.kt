/*
 * Broadcasts video-highlight deletions: add emits the deleted uuid into one shared flow that every
 * instance hands to its base class, keyed by the uuid itself.
 */
package com.velvoto.crucio.base.viewmodel

import com.velvoto.crucio.base.viewmodel.base.SyncObserverViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import unnamed.AppScope

/**
 * 视频高光删除通知
 */
class GlobalVideoHighlightDeletedViewModel : SyncObserverViewModel<String>(
    keySelector = { it },
    eventFlow = flow
) {
    companion object {
        private val flow = MutableSharedFlow<String>()

        /**
         * 发送一个视频高光删除通知，uuid 为删除的视频高光的 uuid。
         */
        fun add(uuid: String, scope: CoroutineScope = AppScope) {
            // Launching lets add return at once while emit waits on current subscribers.
            scope.launch {
                flow.emit(uuid)
            }
        }
    }
}
