/*
 * Turns a flow of responses into a flow of union ids; collecting it collects the upstream, with
 * QqUnionIdCollector converting each response.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class QqUnionIdFlow(private val flow: Flow<Response>) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        flow.collect(QqUnionIdCollector(collector))
    }
}
