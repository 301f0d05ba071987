/*
 * Lazily turns a response flow into ConfigPair results: collecting it collects the upstream flow
 * through a new RecreateImageCollector, one result per response.
 */
package com.velvoto.crucio.network.api

import app.chat.ConfigPair
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class RecreateImageFlow(
    private val flow: Flow<Response>
) : Flow<ConfigPair> {
    override suspend fun collect(collector: FlowCollector<ConfigPair>) {
        flow.collect(RecreateImageCollector(collector))
    }
}
