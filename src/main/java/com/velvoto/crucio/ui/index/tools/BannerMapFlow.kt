/*
 * Wraps a response flow so that each collection sends items through a new BannerMapCollector; the
 * results go onto the shared composite, and only Unit is emitted.
 */
package com.velvoto.crucio.ui.index.tools

import com.velvoto.crucio.bean.index.internal.IndexModuleComposite
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.IndexModuleItemResponse

class BannerMapFlow(
    private val source: Flow<IndexModuleItemResponse>,
    private val composite: IndexModuleComposite,
) : Flow<Unit> {

    override suspend fun collect(collector: FlowCollector<Unit>) {
        source.collect(BannerMapCollector(collector, composite))
    }
}
