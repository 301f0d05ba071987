package com.velvoto.crucio.feature.commentinput

import android.graphics.Bitmap
import android.net.Uri
import com.velvoto.crucio.App
import com.velvoto.crucio.api.AiCharacterApi
import com.velvoto.crucio.api.CommentApi
import com.velvoto.crucio.api.ResourceApi
import com.velvoto.crucio.api.VideoHighlightApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.single
import unnamed.AppFileDirs
import unnamed.BitmapSaver
import unnamed.BitmapUtils2
import unnamed.ImageBean
import unnamed.LocalImageBean

/**
 * Sends what CommentInputDialog holds: the picked photo is uploaded first (when there is one), then
 * text and image go to the add-comment endpoint of the input type (1 discussion, 2 moment, 3 story,
 * 4 dialog, 5 video highlight, 6 AI character), as a reply when the input answers a comment.
 * Emits the endpoint's result once; SendClickListener hands an AddCommentComposite on.
 */
internal fun sendCommentFlow(photoUri: Uri?, repository: CommentInputRepository, text: String): Flow<Any?> = flow {
    val image = photoUri?.let { uploadCommentImage(it) }
    val target = repository.targetId
    val reply = repository.commentId
    val result = when (repository.inputType) {
        1 -> CommentApi.addRichComment("/v9/discussion/$target/add_comment", reply, text, image).single()
        2 -> CommentApi.addRichComment2("/v10/moment/$target/add_comment", reply, text, image).single()
        3 -> CommentApi.addRichComment2("/v10/story/$target/add_comment", reply, text, image).single()
        4 -> CommentApi.addRichComment("/v10/dialog/$target/add_comment", reply, text, image).single()
        5 -> VideoHighlightApi.addComment(target, reply, text, image).single()
        6 -> AiCharacterApi.addComment(target, reply, text, image).single()
        else -> throw IllegalArgumentException("unsupported comment type ${repository.inputType}")
    }
    emit(result)
}

/** Re-encodes the picked image as JPEG into an upload file and uploads it; the size sent is the decoded bitmap's. */
private suspend fun uploadCommentImage(uri: Uri): ImageBean {
    val bitmap = BitmapUtils2.loadBitmap(App.getContext().contentResolver, uri, Bitmap.Config.RGB_565)
    val file = BitmapSaver.saveBitmap(
        bitmap,
        Bitmap.CompressFormat.JPEG,
        90,
        AppFileDirs.ExternalCache.ImageDir.createUploadFile().absolutePath
    )
    return requireNotNull(ResourceApi.uploadImage(LocalImageBean(file.absolutePath, bitmap.width, bitmap.height)))
        .single()
}
