/*
 * Builds requests for the resource endpoints and wraps each response flow from SkyHttpClient in a
 * typed flow class. The two uploads are multipart POSTs built only when the local file path is
 * non-empty and the file exists. Otherwise they log and return null, so callers must handle a null
 * flow.
 */
package com.velvoto.crucio.api

import com.velvoto.crucio.api.base.ApiUrl
import li.etc.skyhttpclient.SkyHttpClient
import java.io.File
import unnamed.LocalImageBean
import unnamed.Logger2 as Logger
import unnamed.MultipartRequestBuilder
import unnamed.createRequest

object ResourceApi {
    suspend fun getCaptchaBitmap(url: String): CaptchaBitmapFlow {
        val request = createRequest(ApiUrl.INSTANCE, url)
        val response = SkyHttpClient.requestFlow(request)
        return CaptchaBitmapFlow(response)
    }

    suspend fun uploadAudio(path: String?, second: Long): UploadAudioFlow? {
        val builder = MultipartRequestBuilder()
        // A null or empty path gives no file and falls through to the null return, the same as a
        // missing file.
        val file = path?.takeIf { it.isNotEmpty() }?.let { File(it) }
        if (file?.exists() == true) {
            builder.putFile("audio", file)
            // Duration is sent as a string field, while format is always the integer 1.
            builder.addStringParam("duration", second.toString())
            builder.addIntParam(key = "format", value = 1)

            val requestFactory = ApiUrl.requestFactory("/v4/resource/upload_audio")
            requestFactory.params = builder
            val request = requestFactory.post()
            val response = SkyHttpClient.requestFlow(request)
            return UploadAudioFlow(response)
        } else {
            Logger.i("uploadAudio File 找不到文件")
            return null
        }
    }

    suspend fun uploadImage(image: LocalImageBean): ImageUploadFlow? {
        val builder = MultipartRequestBuilder()
        // An empty filePath is treated like a missing file.
        val file = image.filePath.takeIf { it.isNotEmpty() }?.let { File(it) }
        if (file?.exists() == true) {
            builder.putFile("image", file)
            // Width and height are sent as the bean holds them and are not checked against the
            // file.
            builder.addIntParam("width", image.width)
            builder.addIntParam("height", image.height)

            val requestFactory = ApiUrl.requestFactory("/v4/resource/upload_image")
            requestFactory.params = builder
            val request = requestFactory.post()
            val response = SkyHttpClient.requestFlow(request)
            return ImageUploadFlow(response)
        }

        Logger.i("uploadImage File 找不到文件")
        return null
    }
}
