/*
 * Adapts a flow of module item responses into a flow of Unit signals. Each collection passes every
 * upstream response to a DailySadMapCollector, which is built with this flow's composite and
 * category and wraps the downstream collector.
 */
package com.velvoto.crucio.feature.index.tools

import com.velvoto.crucio.bean.index.internal.IndexModuleComposite
import unnamed.IndexCategoryBean as Category
import unnamed.IndexModuleItemResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import com.velvoto.crucio.ui.index.tools.DailySadMapCollector

class DailySadMapFlow(
    private val source: Flow<IndexModuleItemResponse>,
    private val composite: IndexModuleComposite,
    private val category: Category
) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        // A new collector is created on each collect call, so separate collections never share
        // collector state.
        source.collect(DailySadMapCollector(collector, composite, category))
    }
}
