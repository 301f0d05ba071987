package com.velvoto.crucio.feature.ugc_aiif.detail

import unnamed.ValueHolder

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CollectionMapFlow(val upstream: Flow<Any?>, val repository: DetailModelLoader) : Flow<ValueHolder> {
    override suspend fun collect(collector: FlowCollector<ValueHolder>) {
        // Each collect wraps the collector anew, and nothing runs until this flow is collected.
        upstream.collect(CollectionMapCollector(collector, repository))
    }
}
