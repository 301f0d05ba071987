/*
 * Removes the block with the given id from the reader's pager.
 */
package com.velvoto.crucio.feature.story3.reader.aichat

/**
 * 从分页数据中移除指定消息。
 */
suspend fun Story3AiChatViewModel.removeAiChatMessage(
    uniqueId: String
) {
    readerViewModel.pager.removePage(uniqueId)
}
