/*
 * Serializes an image request with the caller's createJson and adds it to the story as a dialog,
 * returning the API's result flow typed as reply events.
 */
package com.velvoto.crucio.feature.ugc_dialog.writing

import com.velvoto.crucio.api.UgcApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import unnamed.UgcTransactionsResponse as AiChatReplyEvent
import unnamed.ImageBean as ImageDialogRequest

/**
 * 插入图片
 */
private suspend fun insertImageDialog(
    storyUuid: String, createJson: (request: ImageDialogRequest) -> String,
    imageDialog: ImageDialogRequest
): Flow<AiChatReplyEvent> {
    val content = createJson.invoke(imageDialog)
    // The cast runs per element, so a non-matching element fails with ClassCastException during
    // collection.
    val response = UgcApi.addStoryDialog(storyUuid, content).map { it as AiChatReplyEvent }
    return response
}
