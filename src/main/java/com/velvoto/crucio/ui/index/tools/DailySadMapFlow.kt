/*
 * Adapts the daily-sad path: each collection wraps the downstream in a new DailySadMapCollector
 * with the composite and optional category, and each Unit only signals that the composite was
 * updated.
 */
package com.velvoto.crucio.ui.index.tools

import com.velvoto.crucio.bean.index.internal.IndexModuleComposite
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.IndexModuleItemResponse
import unnamed.IndexCategoryBean as IndexCategory

class DailySadMapFlow(
    private val source: Flow<IndexModuleItemResponse>,
    private val composite: IndexModuleComposite,
    private val category: IndexCategory?,
) : Flow<Unit> {

    override suspend fun collect(collector: FlowCollector<Unit>) {
        source.collect(DailySadMapCollector(collector, composite, category))
    }
}
