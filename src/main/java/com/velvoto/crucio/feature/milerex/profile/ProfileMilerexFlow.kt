/*
 * On each collect, runs the upstream responses through a new ProfileMilerexCollector bound to the
 * caller's collector.
 */
package com.velvoto.crucio.feature.milerex.profile

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.BundleArgs
import unnamed.MilerexPageResponse

class ProfileMilerexFlow(private val upstream: Flow<MilerexPageResponse>, private val mapper: BundleArgs) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(ProfileMilerexCollector(collector, mapper))
    }
}
