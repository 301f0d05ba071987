/*
 * Wraps a flow of story basis responses so that collecting it runs each response through a
 * StoryBasisCollector, which updates the repository and emits Unit once per response.
 */
package com.velvoto.crucio.feature.ai_if.reader.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.StoryBasisResponse

/**
 * 故事数据流
 */
class StoryBasisFlow(
    private val upstream: Flow<StoryBasisResponse>,
    private val repository: AIIFDataRepository
) : Flow<Unit> {

    override suspend fun collect(collector: FlowCollector<Unit>) {
        upstream.collect(StoryBasisCollector(collector, repository))
    }

}
