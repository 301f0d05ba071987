/*
 * Adapts a flow of Response into a flow of TopListData by collecting the upstream through a
 * TopListMapCollector built around each collector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import okhttp3.Response

import unnamed.TopListData

class TopListMapFlow(private val upstream: Flow<Response>) : Flow<TopListData> {
    override suspend fun collect(collector: FlowCollector<TopListData>) {
        upstream.collect(TopListMapCollector(collector))
    }
}
