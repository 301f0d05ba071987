/*
 * Converts each dialogs response with the repository's convertDialogs and emits the resulting list
 * downstream.
 */
package com.velvoto.crucio.ui.story.story.data

import db.DialogsResponse
import unnamed.DialogComposite
import kotlinx.coroutines.flow.FlowCollector

class StoryDialogsCollector(
    private val collector: FlowCollector<List<DialogComposite>>,
    private val repository: StoryDataRepository,
) : FlowCollector<DialogsResponse> {
    override suspend fun emit(value: DialogsResponse) {
        // If conversion throws, the exception leaves emit and ends collection.
        val dialogs = repository.convertDialogs(value)
        collector.emit(dialogs)
    }
}
