/*
 * Forwards each story dialog response through the repository's processStoryDialogs and emits the
 * returned list, which may hold null entries, downstream.
 */
package com.velvoto.crucio.feature.story.story.data

import kotlinx.coroutines.flow.FlowCollector
import unnamed.DialogComposite as StoryDialogBean
import unnamed.StoryDialogResponse

class SuspendMapCollector(
    private val downstream: FlowCollector<List<StoryDialogBean?>>,
    private val mapper: StoryDataRepository,
) : FlowCollector<StoryDialogResponse> {
    override suspend fun emit(value: StoryDialogResponse) {
        downstream.emit(mapper.processStoryDialogs(value))
    }
}
