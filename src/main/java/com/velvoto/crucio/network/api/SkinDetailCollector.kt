/*
 * Decodes each HTTP response into a single skin detail with ResponseParser and forwards it to the
 * downstream collector in arrival order.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.FlowCollector
import lc.ResponseParser
import okhttp3.Response
import unnamed.AiSkinResponse as AiSkinDetail

class SkinDetailCollector(private val collector: FlowCollector<AiSkinDetail>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        collector.emit(ResponseParser.parse(value, AiSkinDetail::class.java))
    }
}
