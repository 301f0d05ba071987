/*
 * Maps each HTTP response from the wrapped flow to parsed PK settings and emits one value per
 * response, parsing only while a collector is active.
 */
package com.velvoto.crucio.live.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import model.LivePKSettings
import okhttp3.Response
import lc.ResponseParser as ApiResponseParser

class LivePKSettingsFlow(private val flow: Flow<Response>) : Flow<LivePKSettings> {
    override suspend fun collect(collector: FlowCollector<LivePKSettings>) {
        flow.collect { response ->
            val pkSettings = ApiResponseParser.parse(response, LivePKSettings::class.java)
            collector.emit(pkSettings)
        }
    }
}
