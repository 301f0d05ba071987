/*
 * This view model backs a web page that calls native code. It reads the page url and hybrid flag
 * from saved state. It turns bridge requests (share dialog, share entity, network call, image
 * upload) into NetResult events. Each public action launches a coroutine in viewModelScope, does
 * its blocking work on the IO dispatcher, and queues the outcome in a channel that the screen
 * collects through eventFlow. Upload progress is exposed separately as a nullable boolean state
 * flow. createArguments writes the same two keys the constructor reads, so the key strings must
 * stay identical in both places.
 */
package com.velvoto.crucio.feature.web

import androidx.core.os.bundleOf
import android.os.Bundle
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.Base64
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velvoto.crucio.App
import com.velvoto.crucio.api.JsBridgeNetRequest
import com.velvoto.crucio.api.ResourceApi
import com.velvoto.crucio.base.network.exception.ApiResponseException
import com.velvoto.crucio.base.network.exception.catchApiErrorWith
import com.velvoto.crucio.base.network.exception.catchApiError as catchApiErrorWithHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.single
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import li.etc.skyshare.tools.ImageWriter
import unnamed.ApiResponse
import unnamed.AppFileDirs
import unnamed.BitmapSaver
import unnamed.BitmapUtils2
import unnamed.ImageUploadResult
import unnamed.JsNetRequestBean
import unnamed.JsonHolder
import unnamed.LocalImageBean
import unnamed.NetRequestError
import unnamed.NetRequestSuccess
import unnamed.NetResult
import unnamed.ShareContentFactory
import unnamed.ShareDialogReady
import unnamed.ShareParams
import unnamed.ShareReady
import unnamed.ShareRequest
import unnamed.ToastUtils
import java.io.File

class WebView2ViewModel(saveState: SavedStateHandle) : ViewModel() {

    /**
     * A missing key gives an empty url, and a missing flag gives false.
     */
    val webUrl: String = saveState.get<String>("bundle_web_url") ?: ""
    val enableHybrid: Boolean = saveState.get<Boolean>("bundle_enable_hybrid") ?: false

    /**
     * With UNLIMITED capacity, trySend never fails for lack of space, so events wait until a
     * collector arrives. receiveAsFlow delivers each event to only one collector.
     */
    private val eventChannel = Channel<NetResult>(Channel.UNLIMITED)
    val eventFlow: Flow<NetResult> = eventChannel.receiveAsFlow()

    /**
     * Null means no upload has started, true means an upload is running, and false means the last
     * upload ended, whether it succeeded or failed.
     */
    private val mutableUploadState = MutableStateFlow<Boolean?>(null)
    val uploadStateFlow = mutableUploadState.asStateFlow()

    /**
     * A null or empty input returns "" without touching disk. Otherwise the base64 is decoded into
     * a bitmap, handed to ImageWriter with the fixed file mini_program.jpg in the share directory,
     * and the path string it emits is returned.
     */
    private suspend fun resolveMiniProgramThumb(base64Image: String?): String {
        return withContext(Dispatchers.IO) {
            if (base64Image.isNullOrEmpty()) {
                return@withContext ""
            }
            val dir = AppFileDirs.ExternalCache.ShareDir.getShareDir()
            val target = File(dir, "mini_program.jpg")
            val bytes = Base64.decode(base64Image, Base64.DEFAULT)
            val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
            // single() throws unless the flow emits exactly one value, and the cast expects that
            // value to be a String.
            ImageWriter.createMiniProgramThumbFile(bitmap, target).single() as String
        }
    }

    fun sendEvent(event: NetResult) {
        eventChannel.trySend(event)
    }

    /**
     * With no wxMiniProgram, the dialog event carries only title, desc and link. Otherwise the
     * thumbnail is resolved first and its local path is added to the event.
     */
    fun buildShareDialog(data: JsonElement) {
        viewModelScope.launch {
            val shareRequest = JsonHolder.json.decodeFromJsonElement(ShareRequest.serializer(), data)
            val miniProgram = shareRequest.wxMiniProgram
            if (miniProgram == null) {
                sendEvent(
                    ShareDialogReady(
                        title = shareRequest.title,
                        desc = shareRequest.desc,
                        link = shareRequest.link,
                    )
                )
                return@launch
            }
            // Any exception while resolving the thumbnail becomes null, so the coroutine ends and
            // no event is sent. An empty thumbImage gives "", which is not null, so the event is
            // still sent.
            val localThumb = runCatching {
                resolveMiniProgramThumb(miniProgram.thumbImage)
            }.getOrNull() ?: return@launch
            sendEvent(
                ShareDialogReady(
                    title = shareRequest.title,
                    desc = shareRequest.desc,
                    link = shareRequest.link,
                    miniProgramPath = miniProgram.path,
                    miniProgramThumbLocalPath = localThumb,
                )
            )
        }
    }

    /**
     * The branch depends on the mini program path, not on the object. A wxMiniProgram whose path
     * is "" still takes the plain uri route with Uri.EMPTY.
     */
    fun buildShareEntity(data: JsonElement) {
        viewModelScope.launch {
            val shareRequest = JsonHolder.json.decodeFromJsonElement(ShareRequest.serializer(), data)
            val miniProgram = shareRequest.wxMiniProgram
            val path = miniProgram?.path
            // The share params mark the source as "jsbridge" and carry the request type.
            val shareParams = ShareParams.toJson(null, null, "jsbridge", shareRequest.type)
            if (path.isNullOrEmpty()) {
                val parcelable = ShareContentFactory.createFromUri(
                    shareRequest.type,
                    shareRequest.title,
                    shareRequest.desc,
                    shareRequest.link,
                    Uri.EMPTY,
                    shareParams,
                    false,
                )
                sendEvent(ShareReady(parcelable))
                return@launch
            }
            val localThumb = runCatching {
                resolveMiniProgramThumb(miniProgram.thumbImage)
            }.getOrNull() ?: return@launch
            val parcelable = ShareContentFactory.`createWeixin$default`(
                ShareContentFactory.INSTANCE,
                shareRequest.title,
                shareRequest.desc,
                shareRequest.link,
                path,
                localThumb,
                shareParams,
            )
            sendEvent(ShareReady(parcelable))
        }
    }

    /**
     * handlerId is copied into both the success event and the error event, so the page can match
     * each reply to its call.
     */
    fun netRequest(data: JsonElement, handlerId: String) {
        viewModelScope.launch {
            flow {
                // A body that fails to decode is turned into the response-body-null exception, so
                // it reaches the same error handler as a failed request.
                val requestBean = runCatching {
                    JsonHolder.json.decodeFromJsonElement(JsNetRequestBean.serializer(), data)
                }.getOrNull() ?: throw ApiResponseException.createResponseBodyNullException()

                // If the response has no data, the payload sent to the page is null rather than a
                // JSON string.
                val jsonObject = (JsBridgeNetRequest.sendRequest(requestBean).single() as ApiResponse<*>).data as JsonObject?
                val result = jsonObject?.let { JsonHolder.json.encodeToString(JsonObject.serializer(), it) }

                emit(result)
            }
                .flowOn(Dispatchers.IO)
                .catchApiErrorWithHandler { msg, apiCode ->
                    sendEvent(NetRequestError(handlerId = handlerId, message = msg, apiCode = apiCode))
                }
                .collect {
                    sendEvent(NetRequestSuccess(handlerId = handlerId, payload = it))
                }
        }
    }

    /**
     * The image is decoded as RGB_565, saved as a JPEG at quality 98 into a new upload file, and
     * uploaded with its width and height. The uuid of the upload is then returned to the page
     * along with the original jsData.
     */
    fun uploadImage(uri: Uri, jsData: JsonElement) {
        viewModelScope.launch {
            mutableUploadState.value = true
            flow {
                val localFile = AppFileDirs.ExternalCache.ImageDir.createUploadFile()
                val bitmap = BitmapUtils2.decodeBitmap(App.getContext().contentResolver, uri, Bitmap.Config.RGB_565)

                BitmapSaver.save(bitmap, Bitmap.CompressFormat.JPEG, 98, localFile.absolutePath)

                // A null from uploadImage is raised as FileNotFoundException so that it follows
                // the error path.
                val imageUuid = (ResourceApi
                    .uploadImage(LocalImageBean(localFile.absolutePath, bitmap.width, bitmap.height))
                    ?: throw java.io.FileNotFoundException(localFile.absolutePath))
                    .single().uuid
                emit(imageUuid)
            }
                .flowOn(Dispatchers.IO)
                .onCompletion {
                    mutableUploadState.value = false
                }
                .catchApiErrorWith { errorMessage ->
                    ToastUtils.showToast(errorMessage)

                    // A failure shows a toast and still sends a result, so the page always gets a
                    // reply.
                    sendEvent(ImageUploadResult(success = false, jsData = jsData))
                }
                .collect {
                    sendEvent(ImageUploadResult(success = true, jsData = jsData, imageUuid = it))
                }
        }
    }

    private var job: Job? = null

    companion object {
        /** The arguments this view model reads back from its saved state: the page url and the hybrid flag. */
        @JvmStatic
        fun createArguments(webUrl: String, enableHybrid: Boolean): Bundle =
            bundleOf("bundle_web_url" to webUrl, "bundle_enable_hybrid" to enableHybrid)
    }
}
