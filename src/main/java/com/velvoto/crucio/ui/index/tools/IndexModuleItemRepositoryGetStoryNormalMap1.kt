/*
 * Wraps an upstream flow as a Flow<Unit>. Each collect call collects the upstream flow through an
 * IndexModuleItemRepositoryGetStoryNormalMapCollector built from the downstream collector and the
 * composite.
 */
package com.velvoto.crucio.ui.index.tools

import com.velvoto.crucio.bean.index.internal.IndexModuleComposite
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class IndexModuleItemRepositoryGetStoryNormalMap1(
    private val flow: Flow<Any?>,
    private val composite: IndexModuleComposite,
) : Flow<Unit> {
    /**
     * The flow is cold, so nothing runs until collect is called, and each call collects the
     * upstream flow again.
     */
    override suspend fun collect(collector: FlowCollector<Unit>) {
        flow.collect(IndexModuleItemRepositoryGetStoryNormalMapCollector(collector, composite))
    }
}
