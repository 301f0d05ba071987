/*
 * Maps a flow of HTTP responses to AiCharacterSketchVideoPreflightBean values by collecting the
 * upstream through an AiSkinPreflightCollector that wraps the caller's collector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.AiCharacterSketchVideoPreflightBean

class SketchVideoPreflightMapFlow(
    private val upstream: Flow<Response>
) : Flow<AiCharacterSketchVideoPreflightBean> {
    override suspend fun collect(collector: FlowCollector<AiCharacterSketchVideoPreflightBean>) {
        upstream.collect(AiSkinPreflightCollector(collector))
    }
}
