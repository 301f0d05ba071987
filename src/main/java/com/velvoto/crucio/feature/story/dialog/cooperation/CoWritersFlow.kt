/*
 * Turns the flow of raw co-writers responses into a flow of lists ready for display, handing each
 * response to CoWritersPageCollector.
 */
package com.velvoto.crucio.feature.story.dialog.cooperation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.CoWriterComposite
import unnamed.CoWritersResponse
import unnamed.ValueHolder

internal class CoWritersFlow(
    private val upstream: Flow<CoWritersResponse>,
    private val repository: CollectionCoWritersRepository
) : Flow<ValueHolder<List<CoWriterComposite>>> {
    override suspend fun collect(collector: FlowCollector<ValueHolder<List<CoWriterComposite>>>) {
        // Each call to collect collects upstream again, with a new page collector.
        upstream.collect(CoWritersPageCollector(collector, repository))
    }
}
