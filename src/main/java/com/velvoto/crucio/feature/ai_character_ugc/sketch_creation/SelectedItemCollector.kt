/*
 * Maps each emitted style list to the style of its first selected item, and forwards it. It emits
 * null for an empty list or when nothing is selected.
 */
package com.velvoto.crucio.feature.ai_character_ugc.sketch_creation

import kotlinx.coroutines.flow.FlowCollector
import unnamed.AiCharacterSketchStyleModel
import unnamed.AiSketchStyleBean

class SelectedItemCollector(
    private val collector: FlowCollector<AiSketchStyleBean?>
) : FlowCollector<List<AiCharacterSketchStyleModel>> {
    override suspend fun emit(value: List<AiCharacterSketchStyleModel>) {
        collector.emit(value.firstOrNull { it.selected }?.style)
    }
}
