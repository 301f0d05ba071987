/*
 * Wraps the source flow so each collection feeds its values through an UgcCollectionCollector to
 * the downstream collector.
 */
package com.velvoto.crucio.feature.profile.me

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UgcCollectionFlow(@JvmField val source: Flow<Any?>) : Flow<Any?> {
   override suspend fun collect(collector: FlowCollector<Any?>) = source.collect(
       UgcCollectionCollector(collector)
    )
}
