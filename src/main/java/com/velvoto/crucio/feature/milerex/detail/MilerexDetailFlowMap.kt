package com.velvoto.crucio.feature.milerex.detail

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Every value the upstream flow emits passes through a MilerexDetailMapCollector bound to the
 * repository.
 */
class MilerexDetailFlowMap(private val flow: Flow<Any?>, private val repository: MilerexDetailRepository) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        flow.collect(MilerexDetailMapCollector(collector, repository))
    }
}
