/*
 * Wraps a response flow so that each collection passes every response to a PatchCharacterCollector
 * around the downstream collector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class PatchCharacterFlow(private val source: Flow<Response>) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        source.collect(PatchCharacterCollector(collector))
    }
}
