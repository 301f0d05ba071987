/*
 * Maps an upstream StoryDialog flow through StoryDialogCollector and emits whatever the
 * repository's processStoryDialogs returns, typed only as Any? downstream.
 */
package com.velvoto.crucio.feature.story.story.data

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.StoryDialog

class StoryDialogFlow(
    private val flow: Flow<StoryDialog>,
    private val repository: StoryDataRepository
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // Each collect call starts its own collection of the upstream flow.
        flow.collect(
            StoryDialogCollector(
                collector = collector,
                repository = repository
            )
        )
    }
}
