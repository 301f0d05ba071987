/*
 * Emits each character's commentCount to an upstream collector that accepts null, so a missing
 * count passes through as null.
 */
package com.velvoto.crucio.feature.ai_chat.chat_character_profile

import kotlinx.coroutines.flow.FlowCollector
import unnamed.AiCharacterBean

/**
 * 从角色中提取 commentCount 的字段收集器
 */
class IntFieldCollector(private val upstream: FlowCollector<Int?>) : FlowCollector<AiCharacterBean> {
    override suspend fun emit(value: AiCharacterBean) {
        upstream.emit(value.commentCount)
    }
}
