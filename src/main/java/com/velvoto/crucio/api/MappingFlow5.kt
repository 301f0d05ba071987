/*
 * Adapts a flow of responses into a flow of values by collecting upstream through an
 * UpdatePersonalInfoCollector wrapping the given collector, so nothing runs until collect is
 * called.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class MappingFlow5(@JvmField val upstream: Flow<Response>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(UpdatePersonalInfoCollector(collector))
    }
}
