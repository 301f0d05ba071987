/*
 * Each collect routes the StoryResponse flow through a new StoryBasisCollector, which updates the
 * repository and emits one Unit per response.
 */
package com.velvoto.crucio.ui.ai_if.reader.repository

import db.StoryResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class StoryBasisFlow(
    private val flow: Flow<StoryResponse>,
    private val repository: AIIFDataRepository,
) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        flow.collect(StoryBasisCollector(collector, repository))
    }
}
