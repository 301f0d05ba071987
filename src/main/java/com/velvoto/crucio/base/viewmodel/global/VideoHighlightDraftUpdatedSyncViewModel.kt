/*
 * Sends the uuids of updated highlight drafts into one companion-held flow, passed to every
 * instance along with a lambda that returns each uuid unchanged.
 */
package com.velvoto.crucio.base.viewmodel.global

import com.velvoto.crucio.base.viewmodel.base.SyncObserverViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import unnamed.MainCoroutineScope

/**
 * 视频高光片段草稿更新
 */
class VideoHighlightDraftUpdatedSyncViewModel : SyncObserverViewModel<String>(
    { it },
    updatedFlow
) {
    companion object {
        private val updatedFlow = MutableSharedFlow<String>()

        fun add(uuid: String) {
            // Because of the launch, add never blocks its caller; a SharedFlow emit without replay
            // or buffer suspends until the current collectors take the value.
            MainCoroutineScope.launch {
                updatedFlow.emit(uuid)
            }
        }
    }
}
