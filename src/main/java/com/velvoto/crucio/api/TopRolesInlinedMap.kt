/*
 * Adapts a flow of HTTP responses into a flow of top-roles data, where each collect wraps the
 * caller's collector in a fresh converting collector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import okhttp3.Response

import unnamed.TopRolesResponse

class TopRolesInlinedMap(
    private val upstream: Flow<Response>
) : Flow<TopRolesResponse> {
    override suspend fun collect(collector: FlowCollector<TopRolesResponse>) {
    val collector2 = TopRolesInlinedMapCollector(collector)
    upstream.collect(collector2)
    }
}
