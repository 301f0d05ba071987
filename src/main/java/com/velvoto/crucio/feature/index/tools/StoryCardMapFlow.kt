/*
 * Wraps a response flow so that each collection feeds every response through a new
 * StoryCardMapCollector. That collector updates the composite and forwards Unit signals.
 */
package com.velvoto.crucio.feature.index.tools

import com.velvoto.crucio.bean.index.internal.IndexModuleComposite
import unnamed.IndexModuleItemResponse as ModuleResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class StoryCardMapFlow(
    private val source: Flow<ModuleResponse>,
    private val composite: IndexModuleComposite
) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        source.collect(StoryCardMapCollector(collector, composite))
    }
}
