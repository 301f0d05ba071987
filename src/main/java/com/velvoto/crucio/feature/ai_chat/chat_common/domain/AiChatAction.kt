/*
 * A closed set of chat actions, each an immutable data holder, covering inner-voice progress for a
 * dialog, reopening, editing or sending inspiration text, and lists of transaction beans.
 */
package com.velvoto.crucio.feature.ai_chat.chat_common.domain

import unnamed.UgcTransactionBean

sealed class AiChatAction {
    /**
     * loading, error and content are separate fields, and nothing here stops more than one from
     * being set at once.
     */
    data class InnerVoiceState(
        val dialogUuid: String,
        val loading: Boolean,
        val error: Boolean,
        val content: String?
    ) : AiChatAction()

    data class InspirationsReopen(
        val action: AiChatActionModel.GenerateInspirations
    ) : AiChatAction()

    data class InspirationsEditIdeal(
        val content: String
    ) : AiChatAction()

    data class InspirationsSendIdeal(
        val content: String
    ) : AiChatAction()

    data class Transactions(
        val list: List<UgcTransactionBean>
    ) : AiChatAction()

    data class SendImageCompleted(
        val list: List<UgcTransactionBean>
    ) : AiChatAction()
}
