package com.velvoto.crucio.feature.profile.me

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Wraps each downstream collector in PickCollectionCollector, so every value from source passes
 * through it before reaching the caller.
 */
class PickCollectionFlow(@JvmField val source: Flow<Any?>) : Flow<Any?> {
   override suspend fun collect(collector: FlowCollector<Any?>) = source.collect(
       PickCollectionCollector(collector)
    )
}
