/*
 * Wraps an upstream flow as a Flow<Unit>. Each value goes through
 * IndexModuleItemRepositoryLoadTopicMap1Collector, which builds topic models into the composite
 * and then emits Unit.
 */
package com.velvoto.crucio.ui.index.tools

import com.velvoto.crucio.bean.index.internal.IndexModuleComposite
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class IndexModuleItemRepositoryLoadTopicMap1(
    private val flow: Flow<Any?>,
    private val composite: IndexModuleComposite,
) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        flow.collect(IndexModuleItemRepositoryLoadTopicMap1Collector(collector, composite))
    }
}
