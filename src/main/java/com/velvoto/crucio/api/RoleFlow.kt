/*
 * Each collect call starts a fresh upstream collection, wrapping the given downstream collector in
 * a RoleCollector that parses every response.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.RoleDetailResponse as RoleResponse

/**
 * Role 流
 */
class RoleFlow(private val upstream: Flow<Response>) : Flow<RoleResponse> {
    override suspend fun collect(collector: FlowCollector<RoleResponse>) {
        upstream.collect(RoleCollector(collector))
    }
}
