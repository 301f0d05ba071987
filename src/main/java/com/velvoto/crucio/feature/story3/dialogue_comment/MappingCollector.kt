/*
 * Forwards the dialog of each emitted dialogue comment item to the wrapped collector, turning a
 * flow of items into a flow of dialogs.
 */
package com.velvoto.crucio.feature.story3.dialogue_comment

import kotlinx.coroutines.flow.FlowCollector
import unnamed.DialogBean
import unnamed.DialogueCommentItem

class MappingCollector(
    private val collector: FlowCollector<DialogBean>
) : FlowCollector<DialogueCommentItem> {
    override suspend fun emit(value: DialogueCommentItem) {
        collector.emit(value.dialog)
    }
}
