/*
 * Wraps a flow of OkHttp responses so each one passes through UnitResponseCollector10 before
 * reaching the caller's collector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class DeviceFlow(private val source: Flow<Response>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        source.collect(UnitResponseCollector10(collector))
    }
}
