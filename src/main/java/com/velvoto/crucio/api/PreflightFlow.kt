/*
 * Routes every HTTP response of the source flow through a ShareResponseCollector wrapping the
 * downstream collector, yielding an untyped flow.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import com.velvoto.crucio.api.ShareResponseCollector

class PreflightFlow(private val source: Flow<Response>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        source.collect(ShareResponseCollector(collector))
    }
}
