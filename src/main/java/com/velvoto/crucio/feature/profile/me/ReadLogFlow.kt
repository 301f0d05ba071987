/*
 * Runs each collection of the source flow through a ReadLogCollector wrapped around the downstream
 * collector.
 */
package com.velvoto.crucio.feature.profile.me

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ReadLogFlow(@JvmField val source: Flow<Any?>) : Flow<Any?> {
   override suspend fun collect(collector: FlowCollector<Any?>) = source.collect(
       ReadLogCollector(collector)
    )
}
