/*
 * Wraps a response flow so collecting it passes each response through AiDialogUuidCollector to the
 * caller.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class TtsAiDialogFlow(private val source: Flow<Response>) : Flow<Any> {
    override suspend fun collect(collector: FlowCollector<Any>) {
        source.collect(AiDialogUuidCollector(collector))
    }
}
