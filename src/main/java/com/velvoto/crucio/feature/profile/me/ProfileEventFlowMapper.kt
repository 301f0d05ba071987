package com.velvoto.crucio.feature.profile.me

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Cold wrapper; every collect re-collects the source through a fresh MeItemListFlowCollector
 * around the downstream collector.
 */
class ProfileEventFlowMapper(private val source: Flow<Any>) : Flow<Any> {

    override suspend fun collect(collector: FlowCollector<Any>) {
        source.collect(MeItemListFlowCollector(collector))
    }
}
