/*
 * Wraps a flow of HTTP responses and, for each one, parses a skin list response and emits the
 * single skin that response names as created.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import lc.ResponseParser
import okhttp3.Response
import unnamed.Skin
import unnamed.AiSkinUpdateResponse as SkinListResponse

class CreateSkinSketchFlow(private val flow: Flow<Response>) : Flow<Skin> {
    override suspend fun collect(collector: FlowCollector<Skin>) {
        flow.collect { response ->
            val result = ResponseParser.parse(response, SkinListResponse::class.java)
            val uuid = result.skinUuid
            // The created skin is the one whose uuid the response names
            val skin = requireNotNull(result.skins.firstOrNull { it.uuid == uuid })
            collector.emit(skin)
        }
    }
}
