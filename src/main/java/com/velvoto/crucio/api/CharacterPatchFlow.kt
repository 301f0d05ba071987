/*
 * Each collection of this flow collects the source responses through a PatchCharacterCollector
 * wrapping the caller's collector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.ApiResponse

class CharacterPatchFlow(
    private val source: Flow<Response>
) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        source.collect(PatchCharacterCollector(collector))
    }
}
