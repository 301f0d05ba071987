/*
 * Turns a response flow into a Unit flow whose values only signal that the shared composite has
 * been updated from a response.
 */
package com.velvoto.crucio.ui.index.tools

import com.velvoto.crucio.bean.index.internal.IndexModuleComposite
import unnamed.IndexModuleItemResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class IndexModuleItemRepositoryGetEntranceFlow(
    private val upstream: Flow<IndexModuleItemResponse>,
    private val composite: IndexModuleComposite
) : Flow<Unit> {

    public override suspend fun collect(collector: FlowCollector<Unit>) {
        // Each collect call subscribes upstream anew, wrapping the caller's collector.
        upstream.collect(IndexModuleItemRepositoryGetEntranceMapCollector(collector, composite))
    }
}
