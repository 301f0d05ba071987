package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Wraps a source flow so every value passes through CardTypesCollector before reaching the
 * caller's collector.
 */
class CardTypesResponseFlow(@JvmField val source: Flow<CardTypesResponse>) : Flow<CardTypesResponse> {
    override suspend fun collect(collector: FlowCollector<CardTypesResponse>) {
        source.collect(collector = CardTypesCollector(collector))
    }
}
