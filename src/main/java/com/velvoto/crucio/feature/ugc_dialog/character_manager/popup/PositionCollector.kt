/*
 * Passes each character model's role integer unchanged to the wrapped collector, the same value
 * that picks the editor title's side.
 */
package com.velvoto.crucio.feature.ugc_dialog.character_manager.popup

import com.velvoto.crucio.feature.ugc_dialog.character_manager.domain.UgcCharacterEditableModel
import kotlinx.coroutines.flow.FlowCollector

class PositionCollector(private val downstream: FlowCollector<Int>) : FlowCollector<UgcCharacterEditableModel> {
    override suspend fun emit(value: UgcCharacterEditableModel) {
        downstream.emit(value.role)
    }
}
