/*
 * Maps each emitted character model to a title string and passes it downstream; the view model's
 * mode is read fresh on every emit and is checked before the role.
 */
package com.velvoto.crucio.feature.ugc_dialog.character_manager.popup

import com.velvoto.crucio.feature.ugc_dialog.character_manager.domain.UgcCharacterEditableModel
import kotlinx.coroutines.flow.FlowCollector

class EditorTitleCollector(
    private val downstream: FlowCollector<String>,
    private val viewModel: UgcCharacterItemEditorViewModel
) : FlowCollector<UgcCharacterEditableModel> {
    override suspend fun emit(value: UgcCharacterEditableModel) {
        // Mode 1 edits an existing character; otherwise the title names the side being added
        val last = when {
            viewModel.mode == 1 -> "编辑角色信息"
            // Any role other than 1, including 0 or negative values, falls through to the else
            // title.
            value.role == 1 -> "添加右侧角色"
            else -> "添加左侧角色"
        }
        downstream.emit(last)
    }
}
