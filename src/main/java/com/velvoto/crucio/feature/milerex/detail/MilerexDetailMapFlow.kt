/*
 * A cold flow: each collect wraps the given collector in MilerexDetailMapCollector and collects
 * upstream through it, so nothing runs until collected.
 */
package com.velvoto.crucio.feature.milerex.detail

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.MilerexUserComposite

class MilerexDetailMapFlow(val upstream: Flow<MilerexUserComposite?>, val repository: MilerexDetailRepository) : Flow<Unit?> {

    override suspend fun collect(collector: FlowCollector<Unit?>) {
        upstream.collect(MilerexDetailMapCollector(collector, repository))
    }
}
