/*
 * Turns a flow of character models into a flow of names by passing each model's name unchanged to
 * the wrapped downstream collector.
 */
package com.velvoto.crucio.feature.ugc_dialog.character_manager.popup

import com.velvoto.crucio.feature.ugc_dialog.character_manager.domain.UgcCharacterEditableModel
import kotlinx.coroutines.flow.FlowCollector

class NameCollector(
    private val downstream: FlowCollector<String>
) : FlowCollector<UgcCharacterEditableModel> {
    override suspend fun emit(value: UgcCharacterEditableModel) {
        downstream.emit(value.name)
    }
}
