/*
 * Passes each model's AI description downstream, using an empty string when it is null, so
 * downstream always receives a non-null String.
 */
package com.velvoto.crucio.feature.ugc_dialog.character_manager.popup

import com.velvoto.crucio.feature.ugc_dialog.character_manager.domain.UgcCharacterEditableModel
import kotlinx.coroutines.flow.FlowCollector

class TextCollector(
    private val downstream: FlowCollector<String>
) : FlowCollector<UgcCharacterEditableModel> {
    override suspend fun emit(value: UgcCharacterEditableModel) {
        downstream.emit(value.aiDesc.orEmpty())
    }
}
