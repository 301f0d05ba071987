/*
 * Maps each batch of DialogBeans to DialogModelCurrent items, using the reader state's character
 * map and selection state, and emits the mapped list downstream once per batch.
 */
package com.velvoto.crucio.ui.ai_if.reader.repository

import com.velvoto.crucio.bean.ai_if.internal.AIIFDialogModel.DialogModelCurrent
import kotlinx.coroutines.flow.FlowCollector
import unnamed.DialogBean

class SourceDialogsCollector(private val collector: FlowCollector<List<DialogModelCurrent>>, private val repository: AIIFDataRepository) : FlowCollector<List<DialogBean>> {
    override suspend fun emit(value: List<DialogBean>) {
        val dialogs = value.mapNotNull { dialogBean ->
            val character = repository.readerState.characterMap[dialogBean.characterUuid]
            // Dialogs whose character uuid is absent from characterMap are dropped, so an empty
            // list may be emitted.
            if (character != null) {
                DialogModelCurrent(dialogBean, character, repository.readerState.isCharacterSelected(dialogBean.characterUuid))
            } else {
                null
            }
        }

        collector.emit(dialogs)
    }
}
