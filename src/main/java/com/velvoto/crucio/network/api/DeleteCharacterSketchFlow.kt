/*
 * Turns a response flow into a Unit flow by routing each response through
 * DeleteCharacterSketchCollector, which emits one Unit per response.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class DeleteCharacterSketchFlow(private val source: Flow<Response>) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        source.collect(DeleteCharacterSketchCollector(collector))
    }
}
