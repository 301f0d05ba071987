/*
 * Adapts a flow of DialogsResponse into a flow of dialog composite lists, converting each upstream
 * emission through the repository as it is collected.
 */
package com.velvoto.crucio.ui.story.story.data

import dialogresponse.DialogsResponse
import unnamed.DialogComposite
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ChatDialogsFlow(
    private val upstream: Flow<DialogsResponse>,
    private val repository: StoryDataRepository
) : Flow<List<DialogComposite>> {
    override suspend fun collect(collector: FlowCollector<List<DialogComposite>>) {
        upstream.collect { dialogs ->
            collector.emit(repository.toDialogComposites(dialogs))
        }
    }
}
