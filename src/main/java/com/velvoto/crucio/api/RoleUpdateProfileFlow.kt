/*
 * Adapts a response flow so each response is handed to RoleProfileResponseCollector, which emits
 * RoleBean values to the collector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.RoleBean

class RoleUpdateProfileFlow(private val upstream: Flow<okhttp3.Response>) : Flow<RoleBean> {
    override suspend fun collect(collector: FlowCollector<RoleBean>) {
        upstream.collect(RoleProfileResponseCollector(collector))
    }
}
