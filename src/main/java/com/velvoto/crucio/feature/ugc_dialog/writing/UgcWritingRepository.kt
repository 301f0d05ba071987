package com.velvoto.crucio.feature.ugc_dialog.writing

import android.graphics.Bitmap
import android.net.Uri
import com.velvoto.crucio.App
import com.velvoto.crucio.api.ResourceApi
import com.velvoto.crucio.api.UgcApi
import com.velvoto.crucio.base.instances.ImageColorHueStore
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.single
import unnamed.AppFileDirs
import unnamed.AudioBean
import unnamed.BitmapSaver
import unnamed.BitmapUtils2
import unnamed.ImageBean
import unnamed.LocalImageBean
import unnamed.UgcOnlineWritersResponse
import unnamed.UgcTransactionsResponse
import unnamed.UgcWritingDetailState

/**
 * Builds story-writing flows. An audio or image dialog is uploaded first; the uploaded bean is
 * then turned into the request JSON by the caller's createJson and posted, and the server's
 * transactions are emitted.
 */
class UgcWritingRepository {

    suspend fun fetchOnlineWriters(storyUuid: String): Flow<UgcOnlineWritersResponse> {
        return UgcApi.getStoryOnlineWriters(storyUuid)
    }

    /**
     * Loads the story's detail: the story, its collection, the writers and the websocket address,
     * with the average hue of the story's background image (null without one).
     */
    fun syncDetail(storyUuid: String): Flow<UgcWritingDetailState> = flow {
        val response = UgcApi.getStoryDetail(storyUuid).single()
        val story = requireNotNull(response.ugcStories.firstOrNull { it.uuid == storyUuid }) { "ugcStory null" }
        val collection = requireNotNull(response.ugcCollections.firstOrNull { it.uuid == story.collectionUuid }) { "ugcCollection null" }
        val hue = ImageColorHueStore.fetchColorAverageHue(story.backgroundImageUuid)
        emit(UgcWritingDetailState(story, collection, response.users, response.websocket, hue))
    }

    /** Replaces an existing dialog with the given request (built by UgcDialogAddRequest). */
    suspend fun editDialog(storyUuid: String, requestJson: String): Flow<UgcTransactionsResponse> {
        return UgcApi.updateDialog(storyUuid, requestJson).map { it as UgcTransactionsResponse }
    }

    /** Adds a dialog; the request's insert-before uuid says where it goes. */
    suspend fun insertDialog(storyUuid: String, requestJson: String): Flow<UgcTransactionsResponse> {
        return UgcApi.addStoryDialog(storyUuid, requestJson).map { it as UgcTransactionsResponse }
    }

    /**
     * The recorded file is uploaded, then the dialog is replaced with the request that createJson
     * builds from the uploaded audio.
     */
    fun editAudioDialog(storyUuid: String, filePath: String, duration: Long, createJson: (AudioBean) -> String): Flow<UgcTransactionsResponse> {
        return sendAudioDialog(filePath, duration) { audio -> editDialog(storyUuid, createJson(audio)) }
    }

    fun editImageDialog(storyUuid: String, uri: Uri, createJson: (ImageBean) -> String): Flow<UgcTransactionsResponse> {
        return sendImageDialog(uri) { image -> editDialog(storyUuid, createJson(image)) }
    }

    fun insertAudioDialog(storyUuid: String, filePath: String, duration: Long, createJson: (AudioBean) -> String): Flow<UgcTransactionsResponse> {
        return sendAudioDialog(filePath, duration) { audio -> insertDialog(storyUuid, createJson(audio)) }
    }

    fun insertImageDialog(storyUuid: String, uri: Uri, createJson: (ImageBean) -> String): Flow<UgcTransactionsResponse> {
        return sendImageDialog(uri) { image -> insertDialog(storyUuid, createJson(image)) }
    }

    // Uploads the audio file, hands the uploaded audio to the block, then emits the block's reply
    private fun sendAudioDialog(
        filePath: String,
        duration: Long,
        block: suspend (AudioBean) -> Flow<UgcTransactionsResponse>
    ): Flow<UgcTransactionsResponse> = flow {
        // A missing file gives no upload flow, and requireNotNull ends the send with an error.
        val audio = requireNotNull(ResourceApi.uploadAudio(filePath, duration)).single()
        // A dialog cancelled during the upload sends no request.
        currentCoroutineContext().ensureActive()
        emit(block(audio).single())
    }

    // Re-encodes the picked image as JPEG, uploads it, hands the uploaded image to the block, then
    // emits the block's reply
    private fun sendImageDialog(
        uri: Uri,
        block: suspend (ImageBean) -> Flow<UgcTransactionsResponse>
    ): Flow<UgcTransactionsResponse> = flow {
        val bitmap = BitmapUtils2.loadBitmap(App.getContext().contentResolver, uri, Bitmap.Config.RGB_565)
        val file = BitmapSaver.saveBitmap(
            bitmap,
            Bitmap.CompressFormat.JPEG,
            98,
            AppFileDirs.ExternalCache.ImageDir.createUploadFile().absolutePath
        )
        currentCoroutineContext().ensureActive()
        // The size sent is the decoded bitmap's, which matches the saved JPEG.
        val image = requireNotNull(ResourceApi.uploadImage(LocalImageBean(file.absolutePath, bitmap.width, bitmap.height))).single()
        currentCoroutineContext().ensureActive()
        emit(block(image).single())
    }
}
