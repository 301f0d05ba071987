/*
 * Wraps an upstream flow so each collection passes its values through an AuthStoreSpecialCollector
 * wrapping the downstream collector.
 */
package com.velvoto.crucio.base.instances

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AuthStoreSpecialFlow1(private val flow: Flow<Any?>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // Each collect call starts a fresh upstream collection, with a new wrapper per call.
        flow.collect(AuthStoreSpecialCollector(collector))
    }
}
