package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.AiSkinBean

/**
 * Each upstream response goes through SkinSketchResponseMapper, which emits the created skin.
 */
class SkinSketchFlow(val source: Flow<Response>): Flow<AiSkinBean> {
    override suspend fun collect(collector: FlowCollector<AiSkinBean>) {
        source.collect(SkinSketchResponseMapper(collector))
    }
}
