/*
 * For each AiSkinResponse, picks the skin whose uuid equals skinUuid, stores it and the videos in
 * the repository, then emits Unit, so downstream reads the repository after the signal. With no
 * match it throws IllegalArgumentException, ending the flow.
 */
package com.velvoto.crucio.feature.ai.skin.editor

import kotlinx.coroutines.flow.FlowCollector
import unnamed.AiSkinResponse
import com.velvoto.crucio.ui.ai.skin.editor.AiSkinEditorRepository

class SkinFetchCollector(private val collector: FlowCollector<Any?>, private val repository: AiSkinEditorRepository) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        value as AiSkinResponse
        val skinUuid = value.skinUuid
        val skin = value.skins.firstOrNull { it.uuid == skinUuid }
        if (skin != null) {
            repository.skin = skin
            repository.videos = value.videos
            collector.emit(Unit)
        } else {
            throw IllegalArgumentException("Required value was null.")
        }
    }
}
