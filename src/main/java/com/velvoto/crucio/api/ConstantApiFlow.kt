/*
 * Turns a flow of HTTP responses into ConstantBean values by collecting upstream through a
 * ConstantApiResponseCollector that wraps the caller's collector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.ConstantBean

class ConstantApiFlow(private val upstream: Flow<Response>) : Flow<ConstantBean> {
    override suspend fun collect(collector: FlowCollector<ConstantBean>) {
        upstream.collect(ConstantApiResponseCollector(collector))
    }
}
