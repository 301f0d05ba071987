/*
 * Sends the uuids of deleted video highlight clips into one flow held in the companion object,
 * which every instance receives through its superclass constructor.
 */
package com.velvoto.crucio.base.viewmodel.global

import com.velvoto.crucio.base.viewmodel.base.SyncObserverViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import unnamed.MainCoroutineScope

/**
 * 视频高光片段删除
 */
class VideoHighlightDeletedSyncViewModel : SyncObserverViewModel<String>(
    { it },
    deletedFlow
) {
    companion object {
        private val deletedFlow = MutableSharedFlow<String>()

        fun add(uuid: String) {
            // The launch lets add return at once; with no replay, a uuid emitted while nothing
            // collects is dropped.
            MainCoroutineScope.launch {
                deletedFlow.emit(uuid)
            }
        }
    }
}
