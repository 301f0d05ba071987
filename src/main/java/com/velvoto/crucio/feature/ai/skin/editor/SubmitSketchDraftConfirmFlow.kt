/*
 * Confirms a chosen sketch draft by sending its uuid under selected_draft_uuid as a skin update,
 * then stores the returned skin and marks the repository changed.
 */
package com.velvoto.crucio.feature.ai.skin.editor

import com.velvoto.crucio.api.AiSkinApi
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.single
import unnamed.JsonObjectBuilder2
import unnamed.Skin
import com.velvoto.crucio.ui.ai.skin.editor.AiSkinEditorRepository

internal suspend fun submitSketchDraftConfirmFlow(
    collector: FlowCollector<Unit>,
    repository: AiSkinEditorRepository,
    draftSketchUuid: String
) {
    val data = JsonObjectBuilder2()
    data.putString("selected_draft_uuid", draftSketchUuid)
    val response = AiSkinApi.updateSkin(repository.skinUuid, data).single()
    repository.skin = response as Skin
    repository.hasChanged = true
    // Emitted last, so the collector already sees the new skin and flag.
    collector.emit(Unit)
}
