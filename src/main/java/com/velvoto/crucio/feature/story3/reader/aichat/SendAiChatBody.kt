package com.velvoto.crucio.feature.story3.reader.aichat

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import unnamed.CharacterBean
import unnamed.ReaderBlock

/**
 * 发送一条 AI 对话：请求成功后，用户消息和 LOADING 占位一起插到锚点对话的消息串末尾；失败只上报错误。
 */
suspend fun Story3AiChatViewModel.sendAiChatBody(
    character: CharacterBean,
    content: String,
    anchorDialogUuid: String,
    passThrough: String,
    messageId: String,
    loadingMessage: ReaderBlock.AiChatMessage
) {
    // The user's message is put on the page only with the placeholder, because sendAiChatReply
    // builds the history from the pages and adds the new text itself.
    flow {
        sendAiChatReply(this@sendAiChatBody, character, passThrough, content, messageId, anchorDialogUuid)
    }.flowOn(Dispatchers.IO)
        .catch { reportAiChatError(it) }
        .collect { placeholder ->
            readerViewModel.pager.modifyPages { blocks ->
                // Messages on one anchor follow the anchor dialog in page order, so the new pair
                // goes after the last of them. A gone anchor leaves the pages unchanged.
                val last = blocks.indexOfLast { block ->
                    (block is ReaderBlock.Dialogue && block.model.dialog.uuid == anchorDialogUuid) ||
                            (block is ReaderBlock.AiChatMessage && block.anchorDialogUuid == anchorDialogUuid)
                }
                if (last >= 0) {
                    blocks.addAll(last + 1, listOf(loadingMessage, placeholder))
                }
            }
        }
}
