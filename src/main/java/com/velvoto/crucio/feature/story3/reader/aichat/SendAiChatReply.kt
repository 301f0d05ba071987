/*
 * Builds an AI chat request from the messages tied to one anchor dialogue plus the user's new
 * line, posts it, and emits a LOADING placeholder spoken by the character the backend returns.
 * reportAiChatError forwards a failure to the reader's page event channel.
 */
package com.velvoto.crucio.feature.story3.reader.aichat

import com.velvoto.crucio.api.StoryApi
import com.velvoto.crucio.feature.story3.domain.Story3AiChatPhase
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.single
import kotlinx.serialization.json.encodeToJsonElement
import unnamed.AiDialogHistoryBean
import unnamed.CharacterBean
import unnamed.CompatHelper
import unnamed.JsonHolder
import unnamed.JsonObjectBuilder2
import unnamed.ReaderBlock

/**
 * 向 AI 后端发起对话请求，并发出 Loading 占位消息。
 */
suspend fun FlowCollector<ReaderBlock.AiChatMessage>.sendAiChatReply(
    viewModel: Story3AiChatViewModel,
    rightCharacter: CharacterBean,
    passThrough: String,
    content: String,
    replyMessageId: String,
    anchorUuid: String
) {
    val history = ArrayList<AiDialogHistoryBean>()

    // history中只包括本对话相关的内容
    viewModel.readerViewModel.pager.pages
        .filterIsInstance<ReaderBlock.AiChatMessage>()
        .filter { it.anchorDialogUuid == anchorUuid }
        .map { AiDialogHistoryBean(characterUuid = it.character.uuid, content = it.content) }
        .let(history::addAll)

    // Appended last, so the history ends with the user's new line attributed to the right
    // character.
    val messageBean = AiDialogHistoryBean(characterUuid = rightCharacter.uuid, content = content)
    history.add(messageBean)

    val body = JsonObjectBuilder2().apply {
        putString("self_character_uuid", rightCharacter.uuid)
        putString("target_dialog_uuid", anchorUuid)
        putString("pass_through", passThrough)
        // The list is serialized with the shared Json instance into a JSON array.
        put("history", JsonHolder.json.encodeToJsonElement(history))
    }

    // single() requires the flow to emit exactly one response and throws otherwise.
    val response = StoryApi.aiChat(viewModel.readerViewModel.storyUuid, body).single()
    // The responding character is looked up by uuid in the current chapter's items. A missing
    // chapter or an unknown uuid leads to the error branch.
    val leftCharacterBean = viewModel.readerViewModel.chapterFlow
        .value
        ?.basis
        ?.itemsByUuid
        ?.get(response.characterUuid)
        ?: run {
            CompatHelper.throwIllegalState("AI 生成失败，请稍后再试")
            // Ends the function so no placeholder is emitted when the character cannot be
            // resolved.
            return
        }

    // The placeholder uses the caller's replyMessageId and empty content until its phase changes
    // from LOADING to CONTENT.
    emit(
        ReaderBlock.AiChatMessage(
            messageId = replyMessageId,
            anchorDialogUuid = anchorUuid,
            phase = Story3AiChatPhase.LOADING,
            character = leftCharacterBean,
            content = ""
        )
    )
}

fun Story3AiChatViewModel.reportAiChatError(
    e: Throwable
) {
    // trySend does not suspend, and its result is ignored, so an error the channel cannot accept
    // is not delivered.
    readerViewModel.pageEvents.trySend(e)
}
