/*
 * Turns each character into a visibility flag for the downstream collector. The flag is true only
 * when the visibility is not "private" and the author is not the signed-in account.
 */
package com.velvoto.crucio.feature.ai_chat.chat_single_setting

import com.velvoto.crucio.base.instances.AuthStore
import kotlinx.coroutines.flow.FlowCollector
import unnamed.AiCharacterBean

class VisibleChatFilter(private val collector: FlowCollector<Boolean>) : FlowCollector<AiCharacterBean> {
    override suspend fun emit(value: AiCharacterBean) {
        val isVisible = value.visibility != "private" && value.authorUuid != AuthStore.instance.getAccount()?.uuid
        collector.emit(isVisible)
    }
}
