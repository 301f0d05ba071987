/*
 * Wraps a flow of dialogs responses so collectors receive dialog composite lists, with conversion
 * delegated to the repository through GreenChatDialogsCollector.
 */
package com.velvoto.crucio.ui.story.story.data

import db.DialogsResponse
import unnamed.DialogComposite
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class GreenChatDialogsFlow(
    private val flow: Flow<DialogsResponse>,
    private val repository: StoryDataRepository
) : Flow<List<DialogComposite>> {
    override suspend fun collect(collector: FlowCollector<List<DialogComposite>>) {
        flow.collect(GreenChatDialogsCollector(collector, repository))
    }
}
