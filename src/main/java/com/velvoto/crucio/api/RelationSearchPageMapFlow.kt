/*
 * Adapts a flow of HTTP responses into a flow of BlackListResult, so that each response is decoded
 * by RelationSearchPageMapCollector as it arrives.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import okhttp3.Response

import unnamed.BlackListResult

class RelationSearchPageMapFlow(
    private val flow: Flow<Response>
) : Flow<BlackListResult> {

    override suspend fun collect(collector: FlowCollector<BlackListResult>) {
        flow.collect(RelationSearchPageMapCollector(collector))
    }
}
