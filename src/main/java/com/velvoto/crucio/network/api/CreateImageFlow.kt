/*
 * Wraps a Flow<Response> so that collecting it yields one ConfigPair per response via
 * CreateImageCollector, re-collecting the upstream each time.
 */
package com.velvoto.crucio.network.api

import app.chat.ConfigPair
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class CreateImageFlow(private val flow: Flow<Response>) : Flow<ConfigPair> {

    override suspend fun collect(collector: FlowCollector<ConfigPair>) {
        flow.collect(CreateImageCollector(collector))
    }
}
