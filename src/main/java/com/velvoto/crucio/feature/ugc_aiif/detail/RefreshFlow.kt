/*
 * Emits one Unit per upstream value, after RefreshCollector has handed it to the loader.
 */
package com.velvoto.crucio.feature.ugc_aiif.detail

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RefreshFlow(val upstream: Flow<Any?>, val repository: DetailModelLoader) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        upstream.collect(RefreshCollector(collector, repository))
    }
}
