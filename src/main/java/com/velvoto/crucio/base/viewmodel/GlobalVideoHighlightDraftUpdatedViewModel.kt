/*
 * Broadcasts video-highlight draft updates the same way: add emits the draft uuid into a
 * process-wide flow, and each instance passes it to its base class with the uuid as key.
 */
package com.velvoto.crucio.base.viewmodel

import com.velvoto.crucio.base.viewmodel.base.SyncObserverViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import unnamed.AppScope

/**
 * 视频高光草稿更新通知
 */
class GlobalVideoHighlightDraftUpdatedViewModel : SyncObserverViewModel<String>(
    keySelector = { it },
    eventFlow = flow
) {
    companion object {
        /**
         * All instances share this one flow through the companion object.
         */
        private val flow = MutableSharedFlow<String>()

        /**
         * 发送一个视频高光草稿更新通知，uuid 为更新的视频高光草稿的 uuid。
         */
        fun add(uuid: String, scope: CoroutineScope = AppScope) {
            scope.launch {
                flow.emit(uuid)
            }
        }
    }
}
