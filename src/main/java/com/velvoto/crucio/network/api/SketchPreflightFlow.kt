package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.AiSkinSketchPreflightBean

/**
 * Each collect re-collects the source, emitting one parsed AiSkinSketchPreflightBean per response.
 */
class SketchPreflightFlow(private val source: Flow<Response>) : Flow<AiSkinSketchPreflightBean> {
    override suspend fun collect(collector: FlowCollector<AiSkinSketchPreflightBean>) {
        source.collect(SketchPreflightCollector(collector))
    }
}
