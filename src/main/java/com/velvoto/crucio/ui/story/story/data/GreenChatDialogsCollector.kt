/*
 * Converts each dialogs response through the repository and passes the resulting dialog list
 * downstream, one list per response.
 */
package com.velvoto.crucio.ui.story.story.data

import db.DialogsResponse
import unnamed.DialogComposite
import kotlinx.coroutines.flow.FlowCollector

class GreenChatDialogsCollector(
    private val collector: FlowCollector<List<DialogComposite>>,
    private val repository: StoryDataRepository
) : FlowCollector<DialogsResponse> {
    override suspend fun emit(value: DialogsResponse) {
        collector.emit(repository.convertDialogs(value))
    }
}
