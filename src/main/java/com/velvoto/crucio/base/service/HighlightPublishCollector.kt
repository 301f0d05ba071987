/*
 * A shared, stateless collector that passes each VideoHighlightComposite emitted to it to
 * GlobalVideoHighlightPublishViewModel.add.
 */
package com.velvoto.crucio.base.service

import com.velvoto.crucio.base.viewmodel.GlobalVideoHighlightPublishViewModel
import kotlinx.coroutines.flow.FlowCollector
import unnamed.VideoHighlightComposite

internal object HighlightPublishCollector : FlowCollector<VideoHighlightComposite> {
    override suspend fun emit(value: VideoHighlightComposite) {
        GlobalVideoHighlightPublishViewModel.add(value)
    }
}
