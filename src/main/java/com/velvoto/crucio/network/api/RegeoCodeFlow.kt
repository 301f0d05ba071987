/*
 * Turns a response flow into a flow of county code strings; each collect runs the upstream through
 * a RegeoCodeCollector.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class RegeoCodeFlow(
    private val flow: Flow<Response>
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        flow.collect(RegeoCodeCollector(collector))
    }
}
