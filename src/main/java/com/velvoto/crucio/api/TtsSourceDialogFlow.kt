package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.AiifTtsSourceAudioResponse

/**
 * The TTS audio of one interactive-story dialog: each upstream response goes through
 * ResponseDataCollector13, which decodes it into an AiifTtsSourceAudioResponse.
 */
class TtsSourceDialogFlow(private val source: Flow<Response>) : Flow<AiifTtsSourceAudioResponse> {
    override suspend fun collect(collector: FlowCollector<AiifTtsSourceAudioResponse>) {
        source.collect(ResponseDataCollector13(collector))
    }
}
