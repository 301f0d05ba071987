/*
 * Exposes a dialogs response flow as a flow of dialog composite lists, passing one repository to
 * every StoryDialogsCollector it creates.
 */
package com.velvoto.crucio.ui.story.story.data

import db.DialogsResponse
import unnamed.DialogComposite
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class StoryDialogsFlow(
    private val flow: Flow<DialogsResponse>,
    private val repository: StoryDataRepository
) : Flow<List<DialogComposite>> {
    override suspend fun collect(collector: FlowCollector<List<DialogComposite>>) {
        // Each collect call gets its own collector.
        return flow.collect(StoryDialogsCollector(collector, repository))
    }
}
