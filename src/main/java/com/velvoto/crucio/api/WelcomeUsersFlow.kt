/*
 * Each collect re-collects the upstream response flow through a DataResponseCollector6 wrapping
 * the given collector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class WelcomeUsersFlow(@JvmField val upstream: Flow<Response>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(DataResponseCollector6(collector))
    }
}
