package com.velvoto.crucio.feature.profile.me

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Wraps the source so each element passes through ProfileFlowCollector before reaching the
 * downstream collector; the source is collected anew on every collect call.
 */
class ProfileFlowMapper(private val source: Flow<Any>) : Flow<Any> {

    override suspend fun collect(collector: FlowCollector<Any>) {
        source.collect(ProfileFlowCollector(collector))
    }
}
