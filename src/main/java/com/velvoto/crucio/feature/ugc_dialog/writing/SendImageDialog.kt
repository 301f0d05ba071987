/*
 * Turns a picked photo into one chat reply by decoding it, saving a JPEG copy, uploading that
 * copy, passing the upload result to sendRequest and emitting its reply. Cancellation is checked
 * between steps, so a cancelled collector stops before the next network call.
 */
package com.velvoto.crucio.feature.ugc_dialog.writing

import android.graphics.Bitmap
import android.net.Uri
import com.velvoto.crucio.App
import com.velvoto.crucio.api.ResourceApi
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.single
import unnamed.UgcTransactionsResponse as AiChatReplyEvent
import unnamed.BitmapSaver as BitmapFileSaver
import unnamed.BitmapUtils2 as BitmapLoader
import unnamed.AppFileDirs
import unnamed.ImageBean as ImageDialogRequest
import unnamed.LocalImageBean as ImageUploadRequest
import java.util.Date

// Sends one image dialog by compressing on device, uploading the file, sending the request and emitting its reply.
internal suspend fun FlowCollector<AiChatReplyEvent>.sendImageDialog(
    photoUri: Uri,
    sendRequest: suspend (ImageDialogRequest) -> Flow<AiChatReplyEvent>
) {
    // RGB_565 uses two bytes per pixel and keeps no alpha, which the JPEG copy could not hold
    // anyway.
    val bitmap = BitmapLoader.loadBitmap(
        App.getContext().contentResolver,
        photoUri,
        Bitmap.Config.RGB_565
    )
    // Save a JPEG copy of the decoded bitmap for the upload.
    val file = BitmapFileSaver.save(
        bitmap,
        Bitmap.CompressFormat.JPEG,
        98,
        AppFileDirs.ExternalFile.KdUgcDir.createImageFile(Date()).absolutePath
    )
    currentCoroutineContext().ensureActive()

    // The size comes from the decoded bitmap and is not read back from the saved file.
    val imageUploadRequest = ImageUploadRequest(
        filePath = file.absolutePath,
        width = bitmap.width,
        height = bitmap.height
    )
    // This throws if no upload flow is returned, and single() throws unless exactly one result
    // arrives.
    val imageDialogRequest = requireNotNull(ResourceApi.uploadImage(imageUploadRequest)).single()
    currentCoroutineContext().ensureActive()

    val reply = sendRequest(imageDialogRequest).single()
    emit(reply)
}
