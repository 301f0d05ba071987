/*
 * Maps each upstream HTTP response to one Skin by parsing it as SkinListResponse and emitting the
 * listed skin whose uuid equals skinUuid.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import lc.ResponseParser
import okhttp3.Response
import unnamed.Skin
import unnamed.AiSkinUpdateResponse as SkinListResponse

class AiSkinApiUpdateSkinFlow(private val flow: Flow<Response>) : Flow<Skin> {
    override suspend fun collect(collector: FlowCollector<Skin>) {
        flow.collect(Collector(collector))
    }

    private class Collector<T>(private val collector: FlowCollector<Skin>) : FlowCollector<T> {
        override suspend fun emit(value: T) {
            val response = ResponseParser.parseResponse(value as Response, SkinListResponse::class.java)
            // Emit the skin from the list whose uuid matches the response's current one
            val skin = requireNotNull(response.skins.firstOrNull { it.uuid == response.skinUuid })
            collector.emit(skin)
        }
    }
}
