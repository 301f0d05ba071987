/*
 * Turns a flow of HTTP responses into a flow of skin details, decoding each one through a
 * SkinDetailCollector during collection.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.AiSkinResponse as AiSkinDetail

class SkinDetailFlow(private val flow: Flow<Response>) : Flow<AiSkinDetail> {
    override suspend fun collect(collector: FlowCollector<AiSkinDetail>) {
        flow.collect(SkinDetailCollector(collector))
    }
}
