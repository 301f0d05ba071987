package com.velvoto.crucio.feature.milerex.detail

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.MilerexUserComposite

/**
 * Every value the upstream flow emits passes through a MilerexDetailMapCollector bound to the
 * repository.
 */
class MilerexDetailFlowMap(private val flow: Flow<MilerexUserComposite?>, private val repository: MilerexDetailRepository) : Flow<Unit?> {
    override suspend fun collect(collector: FlowCollector<Unit?>) {
        flow.collect(MilerexDetailMapCollector(collector, repository))
    }
}
