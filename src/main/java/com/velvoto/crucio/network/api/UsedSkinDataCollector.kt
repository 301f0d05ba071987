/*
 * Decodes each HTTP response into a UgcStoryResponse with ResponseParser and emits it to the
 * downstream collector, one result per response.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.FlowCollector
import lc.ResponseParser
import okhttp3.Response
import unnamed.UgcStoryResponse

class UsedSkinDataCollector(
    private val collector: FlowCollector<UgcStoryResponse>
) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        collector.emit(ResponseParser.parse(value, UgcStoryResponse::class.java))
    }
}
