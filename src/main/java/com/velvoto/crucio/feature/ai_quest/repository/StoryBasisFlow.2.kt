/*
 * Each collection collects the source again, routing every value through a StoryBasisCollector
 * bound to the same repository.
 */
package com.velvoto.crucio.feature.ai_quest.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class StoryBasisFlow(
    private val source: Flow<Any?>,
    private val repository: ZalreViaDataRepository
) : kotlinx.coroutines.flow.Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        source.collect(StoryBasisCollector(collector, repository))
    }
}
