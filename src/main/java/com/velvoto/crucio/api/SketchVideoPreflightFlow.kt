/*
 * Adapts a response flow: collecting it runs the upstream through a SketchVideoPreflightCollector
 * wrapped around the downstream result collector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class SketchVideoPreflightFlow(private val flow: Flow<Response>) : Flow<SketchVideoPreflightResult> {
    override suspend fun collect(collector: FlowCollector<SketchVideoPreflightResult>) {
        flow.collect(SketchVideoPreflightCollector(collector))
    }
}
