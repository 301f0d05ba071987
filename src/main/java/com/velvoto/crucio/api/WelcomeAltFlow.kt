package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.ApiDefaults
import unnamed.ApiResponse
import unnamed.WelcomeAlt

/** Cold flow: each upstream response is read as the welcome alt envelope. */
class WelcomeAltFlow(private val upstream: Flow<Response>) : Flow<ApiResponse<WelcomeAlt>> {
    override suspend fun collect(collector: FlowCollector<ApiResponse<WelcomeAlt>>) {
        upstream.collect { collector.emit(ApiDefaults.parseResponse<WelcomeAlt>(it)) }
    }
}
