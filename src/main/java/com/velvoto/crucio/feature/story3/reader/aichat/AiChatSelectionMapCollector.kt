package com.velvoto.crucio.feature.story3.reader.aichat

import kotlinx.coroutines.flow.FlowCollector
import unnamed.Story3BasisModel

/**
 * Flow stage that maps each model to one selected item, emitting exactly once per upstream value.
 */
class AiChatSelectionMapCollector(
    private val downstream: FlowCollector<Any?>
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // A value that is not a Story3BasisModel throws ClassCastException; null passes through
        // and yields a null emission.
        val model = value as Story3BasisModel?
        // First item with role 1, or null when there is none
        val selected = model?.itemsByUuid?.values?.firstOrNull { it.role == 1 }
        downstream.emit(selected)
    }
}
