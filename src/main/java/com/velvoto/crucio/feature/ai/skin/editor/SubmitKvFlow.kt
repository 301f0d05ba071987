/*
 * Sends one string field as a skin update, keeps the returned skin in the repository, marks it
 * changed and emits once.
 */
package com.velvoto.crucio.feature.ai.skin.editor

import com.velvoto.crucio.api.AiSkinApi
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.single
import unnamed.JsonObjectBuilder2
import unnamed.Skin
import com.velvoto.crucio.ui.ai.skin.editor.AiSkinEditorRepository

internal suspend fun submitKvFlow(
    collector: FlowCollector<Unit>,
    repository: AiSkinEditorRepository,
    key: String,
    value: String
) {
    val data = JsonObjectBuilder2()
    data.putString(key, value)
    // single() throws unless the update emits exactly one value, so a failed reply skips the state
    // changes below.
    val response = AiSkinApi.updateSkin(repository.skinUuid, data).single()
    repository.skin = response as Skin
    repository.hasChanged = true
    collector.emit(Unit)
}
