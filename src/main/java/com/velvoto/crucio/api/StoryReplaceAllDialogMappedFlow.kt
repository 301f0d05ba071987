/*
 * Exposes a Flow<Response> as a Flow<Unit> by collecting the source through
 * ApiUnitResponseCollector2, which wraps the downstream collector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class StoryReplaceAllDialogMappedFlow(
    @JvmField val source: Flow<Response>
) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        source.collect(ApiUnitResponseCollector2(collector))
    }
}
