package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import com.velvoto.crucio.network.api.UpdateAiCharacterCollector

/**
 * Wraps a flow so each upstream value passes through UpdateAiCharacterCollector before reaching
 * the collector.
 */
class UpdateAiCharacterFlow<T>(val flow: Flow<T>) : Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
        flow.collect(UpdateAiCharacterCollector(collector))
    }
}
