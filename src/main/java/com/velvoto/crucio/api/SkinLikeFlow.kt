/*
 * Adapts a response flow into a Unit flow by collecting it through a SkinLikeCollector around the
 * downstream collector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class SkinLikeFlow(private val flow: Flow<Response>) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        flow.collect(SkinLikeCollector(collector))
    }
}
