/*
 * Finishes a draft deletion once the delete flow emits: it clears the submitting flag, reports the
 * draft's uuid as updated, then queues DeleteComplete for the overlay.
 */
package com.velvoto.crucio.feature.video_highlight.ugc.container

import com.velvoto.crucio.base.viewmodel.global.VideoHighlightDraftUpdatedSyncViewModel
import kotlinx.coroutines.flow.FlowCollector
import unnamed.OverlayEvent
import unnamed.VideoHighlightDraftBean

internal class DeleteDraftCollector(
  private val model: VideoHighlightUgcViewModel,
  private val draft: VideoHighlightDraftBean
) : FlowCollector<Unit> {

  override suspend fun emit(value: Unit) {
    model.setSubmitting(false)

    // 通知草稿变更
    VideoHighlightDraftUpdatedSyncViewModel.add(draft.uuid)

    // trySend does not suspend, so this event is dropped if the buffer is full.
    model.eventChannel.trySend(OverlayEvent.DeleteComplete)
  }
}
