/*
 * Error handler with the receiver-and-throwable shape that catch takes for audio response flows.
 * It prints the stack trace and emits nothing, so the flow simply ends.
 */
package com.velvoto.crucio.feature.ai_if.reader

import kotlinx.coroutines.flow.FlowCollector
import unnamed.AiifTtsSourceAudioResponse

class NextUnreadDialogErrorLogger : suspend (FlowCollector<AiifTtsSourceAudioResponse>, Throwable) -> Unit {
    override suspend fun invoke(
        collector: FlowCollector<AiifTtsSourceAudioResponse>,
        throwable: Throwable
    ) {
        throwable.printStackTrace()
    }
}
