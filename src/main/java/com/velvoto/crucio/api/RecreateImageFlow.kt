/*
 * Turns a flow of HTTP responses into ConfigPair values by collecting the source through a
 * RecreateImageCollector wrapped around each downstream collector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import com.velvoto.crucio.network.api.RecreateImageCollector
import app.chat.ConfigPair
import okhttp3.Response

internal class RecreateImageFlow(private val source: Flow<Response>) : Flow<ConfigPair> {

    override suspend fun collect(collector: FlowCollector<ConfigPair>) {
        source.collect(RecreateImageCollector(collector))
    }
}
