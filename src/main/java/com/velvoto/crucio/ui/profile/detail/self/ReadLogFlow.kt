/*
 * Adapts a stream of like responses into story lists: each response goes through the repository's
 * read-log processor, and only its stories move downstream.
 */
package com.velvoto.crucio.ui.profile.detail.self

import eb.StoryComposite
import unnamed.LikeBean as LikeResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.StoryComposite

class ReadLogFlow(private val flow: Flow<LikeResult>, private val repository: SelfRepository) : Flow<List<StoryComposite>> {
    override suspend fun collect(collector: FlowCollector<List<StoryComposite>>) {
        // Each collector starts its own collection of the source, so every response is processed
        // again per collector.
        flow.collect { response ->
            collector.emit(repository.readLogProcessor.process(response).stories)
        }
    }
}
