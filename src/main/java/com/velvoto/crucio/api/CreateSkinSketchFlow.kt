/*
 * Wraps a flow of HTTP responses so that collecting it yields AiSkinBean values, passing each
 * response to CreateSkinSketchFlowCollector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.AiSkinBean

class CreateSkinSketchFlow(private val flow: Flow<Response>) : Flow<AiSkinBean> {
    override suspend fun collect(collector: FlowCollector<AiSkinBean>) {
        flow.collect(CreateSkinSketchFlowCollector(collector))
    }
}
