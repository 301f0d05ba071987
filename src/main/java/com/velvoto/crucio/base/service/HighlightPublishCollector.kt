package com.velvoto.crucio.base.service

import com.velvoto.crucio.base.viewmodel.GlobalVideoHighlightPublishViewModel
import kotlinx.coroutines.flow.FlowCollector
import unnamed.VideoHighlight

/**
 * A single shared object, so every published highlight goes to the same global view model.
 */
internal object HighlightPublishCollector : FlowCollector<VideoHighlight> {
    override suspend fun emit(value: VideoHighlight) {
        GlobalVideoHighlightPublishViewModel.add(value)
    }
}
