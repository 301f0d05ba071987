/*
 * Maps each collected draft model to its video and sends that downstream, sending null when the
 * model itself is null.
 */
package com.velvoto.crucio.feature.video_highlight.ugc.publish

import kotlinx.coroutines.flow.FlowCollector
import unnamed.VideoBean
import unnamed.VideoHighlightDraftModel

class PublishStateFlowCollector(
    private val downstream: FlowCollector<VideoBean?>
) : FlowCollector<VideoHighlightDraftModel?> {
    override suspend fun emit(value: VideoHighlightDraftModel?) {
        downstream.emit(value?.video)
    }
}
