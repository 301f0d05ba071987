/*
 * Wraps an upstream flow as a Flow<Unit>. Each value is passed to
 * IndexModuleItemRepositoryLoadStoryMap1Collector, which updates the composite and then emits Unit
 * downstream.
 */
package com.velvoto.crucio.ui.index.tools

import com.velvoto.crucio.bean.index.internal.IndexModuleComposite
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class IndexModuleItemRepositoryLoadStoryMap1(
    private val flow: Flow<Any?>,
    private val composite: IndexModuleComposite,
) : Flow<Unit> {
    /**
     * Each collect call starts a fresh upstream collection with a new collector.
     */
    override suspend fun collect(collector: FlowCollector<Unit>) {
        flow.collect(IndexModuleItemRepositoryLoadStoryMap1Collector(collector, composite))
    }
}
