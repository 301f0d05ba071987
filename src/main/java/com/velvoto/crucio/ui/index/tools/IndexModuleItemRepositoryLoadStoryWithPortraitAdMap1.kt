/*
 * Wraps an upstream flow as a Flow<Unit>. Each value goes through
 * IndexModuleItemRepositoryLoadStoryWithPortraitAdMap1Collector, which merges stories with
 * portrait ads into the composite using the given ad loader.
 */
package com.velvoto.crucio.ui.index.tools

import com.velvoto.crucio.bean.index.internal.IndexModuleComposite
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class IndexModuleItemRepositoryLoadStoryWithPortraitAdMap1(
    private val flow: Flow<Any?>,
    private val adLoader: IndexAdLoader,
    private val composite: IndexModuleComposite,
) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        flow.collect(IndexModuleItemRepositoryLoadStoryWithPortraitAdMap1Collector(collector, adLoader, composite))
    }
}
