/*
 * Cold flow that maps each upstream page response to a ValueHolder of composites through
 * PageDataCollector. Nothing runs upstream until this flow is collected.
 */
package com.velvoto.crucio.feature.contribute.page

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.UgcContributeComposite
import unnamed.UgcContributePageResponse
import unnamed.ValueHolder

class PageDataFlow(
    private val upstream: Flow<UgcContributePageResponse>,
    private val repository: ContributePageRepository
) : Flow<ValueHolder<List<UgcContributeComposite>>> {
    override suspend fun collect(collector: FlowCollector<ValueHolder<List<UgcContributeComposite>>>) {
        // Each collection builds a new PageDataCollector around the caller's collector and
        // collects the upstream again.
        upstream.collect(PageDataCollector(collector, repository))
    }
}
