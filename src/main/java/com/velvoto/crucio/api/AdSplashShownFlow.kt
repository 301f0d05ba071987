/*
 * Adapts a flow of raw HTTP responses into a flow of AdSplashShownResponse values, passing each
 * collected response to ApiResponseCollector16 for conversion.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.AdSplashShownResponse

class AdSplashShownFlow(private val source: Flow<Response>) : Flow<AdSplashShownResponse> {
    override suspend fun collect(collector: FlowCollector<AdSplashShownResponse>) {
        source.collect(ApiResponseCollector16(collector))
    }
}
