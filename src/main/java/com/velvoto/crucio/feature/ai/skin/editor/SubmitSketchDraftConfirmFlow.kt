package com.velvoto.crucio.feature.ai.skin.editor

import com.velvoto.crucio.api.AiSkinApi
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.single
import unnamed.RequestParams
import com.velvoto.crucio.ui.ai.skin.editor.AiSkinEditorRepository

internal suspend fun submitSketchDraftConfirmFlow(
    collector: FlowCollector<Unit>,
    repository: AiSkinEditorRepository,
    draftSketchUuid: String
) {
    val data = RequestParams()
    data.put("selected_draft_uuid", draftSketchUuid)
    val response = AiSkinApi.updateSkin(repository.skinUuid, data).single()
    repository.skin = response
    repository.hasChanged = true
    // Emit last, after skin and hasChanged are stored, so collectors reading the repository see
    // the updated skin.
    collector.emit(Unit)
}
