/*
 * Turns a flow of decoration responses into a flow of decoration item lists.
 */
package com.velvoto.crucio.ui.story.story.data

import unnamed.CollectionDecorationResponse as DecorationResult
import unnamed.DecorationItemBean as DecorationItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DecorationItemsFlow(
    private val flow: Flow<DecorationResult>
) : Flow<List<DecorationItem>> {
    override suspend fun collect(collector: FlowCollector<List<DecorationItem>>) {
        // Each collect call collects the upstream flow again, mapping every response as it
        // arrives.
        flow.collect(DecorationItemsCollector(collector))
    }
}
