/*
 * Collector that discards every AiifTtsSourceAudioResponse, so collecting with it only drives the
 * flow to completion.
 */
package com.velvoto.crucio.feature.ai_if.reader

import kotlinx.coroutines.flow.FlowCollector
import unnamed.AiifTtsSourceAudioResponse

object NoOpDialogResourceCollector : FlowCollector<AiifTtsSourceAudioResponse> {
    override suspend fun emit(value: AiifTtsSourceAudioResponse) {
    }
}
