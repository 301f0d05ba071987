package com.velvoto.crucio.feature.ai_chat.chat_single

import com.velvoto.crucio.api.AiChatApi
import com.velvoto.crucio.base.tools.uploadimage.UploadImageBean
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.single
import unnamed.CompatHelper
import unnamed.UgcTransactionsResponse

/**
 * Sends text and/or an image to the chat of the story, uploading the image first if it has not been uploaded yet.
 * Emits the single response of the API.
 */
internal suspend fun sendRichTextAction(
    storyUuid: String,
    content: String,
    uploadImageBean: UploadImageBean?,
    onUploadedImage: (UploadImageBean) -> Unit
): Flow<UgcTransactionsResponse> = flow {
    // At least one of text or image is required; the return is reached only if throwIllegalState
    // does not throw.
    if (content.isEmpty() && uploadImageBean == null) {
        CompatHelper.throwIllegalState("缺少文字或图片")
        return@flow
    }

    val imageUuid: String? = if (uploadImageBean == null) {
        null
    } else if (uploadImageBean.image != null) {
        uploadImageBean.image?.uuid
    } else {
        // The image is uploaded with 1920 as its size argument, and the caller gets the new bean
        // even when upload gave no uuid, so a retry can reuse it.
        val newUploadImageBean = uploadImageBean.upload(1920)
        onUploadedImage(newUploadImageBean)

        if (newUploadImageBean.image?.uuid != null) {
            newUploadImageBean.image?.uuid
        } else {
            CompatHelper.throwIllegalState("图片上传失败，请重试")
            return@flow
        }
    }

    // single() expects exactly one response from the API flow and fails on an empty flow or on
    // more than one item.
    val response = AiChatApi
        .sendDialog(storyUuid, content, imageUuid, false)
        .single()

    emit(response)
}
