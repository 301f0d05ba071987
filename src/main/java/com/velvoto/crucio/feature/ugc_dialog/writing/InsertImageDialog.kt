package com.velvoto.crucio.feature.ugc_dialog.writing

import com.velvoto.crucio.api.UgcApi
import kotlinx.coroutines.flow.Flow
import unnamed.AiChatReplyEvent
import unnamed.ImageDialogRequest

/**
 * 插入图片
 */
private suspend fun insertImageDialog(
    storyUuid: String, createJson: (request: ImageDialogRequest) -> String,
    imageDialog: ImageDialogRequest
): Flow<AiChatReplyEvent> {
    // Same path as audio insertion: the request is turned into JSON by the caller, then sent
    // through insertDialog.
    val content = createJson.invoke(imageDialog)
    val response = UgcApi.insertDialog(storyUuid, content)
    return response
}
