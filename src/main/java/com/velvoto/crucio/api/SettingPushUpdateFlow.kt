/*
 * Adapts a flow of raw HTTP responses into a Unit flow, routing each collected response through
 * ResponseDecodingCollector7.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class SettingPushUpdateFlow(private val source: Flow<Response>) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        source.collect(ResponseDecodingCollector7(collector))
    }
}
