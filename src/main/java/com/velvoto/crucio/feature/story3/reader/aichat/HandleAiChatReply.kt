/*
 * Replaces a loading placeholder message in the reader's pages with the finished AI reply, then
 * moves focus to it.
 */
package com.velvoto.crucio.feature.story3.reader.aichat

import com.velvoto.crucio.base.network.ws2.WsEvent
import com.velvoto.crucio.feature.story3.domain.Story3AiChatPhase
import unnamed.CharacterBean
import unnamed.ReaderBlock

/**
 * WebSocket 返回 AI 回复后，把 LOADING 占位消息升级成正式回复。
 */
suspend fun Story3AiChatViewModel.handleAiChatReply(
    loading: ReaderBlock.AiChatMessage,
    character: CharacterBean,
    command: WsEvent.ChatMessageEvent.ChatMessage
) {
    // Set inside the modifyPages lambda so focus moves only when a block was really replaced.
    var updated = false
    readerViewModel.pager.modifyPages { blocks ->
        val targetIndex = blocks.indexOfFirst { it.key == loading.key }
        // If no block carries the placeholder's key, the pages are left unchanged.
        if (targetIndex < 0) {
            return@modifyPages
        }
        val oldValue = blocks[targetIndex]
        // Only a block still in LOADING is upgraded, so a duplicate or late reply for a message
        // already showing content leaves it as is.
        if (oldValue !is ReaderBlock.AiChatMessage || oldValue.phase != Story3AiChatPhase.LOADING) {
            return@modifyPages
        }
        blocks[targetIndex] = oldValue.copy(
            phase = Story3AiChatPhase.CONTENT,
            character = character,
            content = command.content
        )
        updated = true
    }
    if (updated) {
        readerViewModel.setFocusedDialogue(loading.key)
    }
}
