/*
 * Turns each emitted character into an AiCharacterPublishState built from its editable and
 * deletable flags and forwards it downstream, so downstream gets a state even when the character
 * is null.
 */
package com.velvoto.crucio.feature.ai_character_ugc

import kotlinx.coroutines.flow.FlowCollector
import unnamed.AiCharacterBean
import unnamed.AiCharacterPublishState

internal class SketchStateCollector(
    private val downstream: FlowCollector<AiCharacterPublishState>,
) : FlowCollector<AiCharacterBean?> {

    override suspend fun emit(value: AiCharacterBean?) {
        val state = if (value == null) {
            // 无数据时视为可编辑、不可删除
            AiCharacterPublishState(true, false)
        } else {
            AiCharacterPublishState(value.isEditable, value.isDeletable)
        }
        downstream.emit(state)
    }
}
