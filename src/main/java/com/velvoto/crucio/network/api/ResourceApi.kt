/*
 * Wraps three server calls as flows: a captcha image fetched from a caller-given path, and
 * multipart uploads of a local audio file or image file. Each method builds a request from
 * ApiUrl.instance, runs it through SkyHttp.client.execute, and maps every emitted response into
 * its result type. The upload methods check the local file before any request is built.
 */
package com.velvoto.crucio.network.api

import android.graphics.Bitmap
import unnamed.LocalImageBean as ImageUploadParams
import unnamed.AudioBean as AudioUploadResult
import unnamed.ImageBean as CommentImage
import com.velvoto.crucio.network.api.base.ApiUrl
import com.velvoto.crucio.api.buildGet
import com.velvoto.crucio.api.build
import li.etc.skyhttpclient.SkyHttp
import lc.ResponseParser
import java.io.File
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import unnamed.MultipartRequestBuilder as QueryParams
import com.velvoto.crucio.api.put

object ResourceApi {
    /**
     * 获取验证码
     */
    suspend fun getCaptchaBitmap(path: String): Flow<Bitmap> {
        val request = ApiUrl.instance.url(path).build()

        // Each response the flow emits is decoded straight into a Bitmap rather than parsed into a
        // bean.
        return SkyHttp.client.execute(request).map {
            app.network2.ResponseParser.decodeBitmap(it)
        }
    }

    /**
     * 上传音频
     */
    suspend fun uploadAudio(audioFilePath: String?, duration: Long): Flow<AudioUploadResult> {
        val queryParams = QueryParams()
        val file = if (!audioFilePath.isNullOrEmpty()) {
            File(audioFilePath)
        } else {
            null
        }
        // A null or empty path leaves file null, so a missing path and a missing file both throw
        // here before any request is built.
        if (file == null || !file.exists()) {
            throw NullPointerException("uploadAudio File 找不到文件")
        } else {
            queryParams.putFile("audio", file)
        }

        queryParams.put("duration", duration)
        queryParams.addIntParam("format", 1)

        val request = ApiUrl.instance.url("/v4/resource/upload_audio")
            .apply { params = queryParams }
            .post()

        return SkyHttp.client.execute(request).map {
            ResponseParser.instance.parse(it, AudioUploadResult::class.java)
        }
    }

    /**
     * 上传图片
     */
    suspend fun uploadImage(localImage: ImageUploadParams): Flow<CommentImage> {
        val queryParams = QueryParams()
        val file = if (!localImage.filePath.isNullOrEmpty()) {
            File(localImage.filePath)
        } else {
            null
        }
        if (file == null || !file.exists()) {
            throw NullPointerException("uploadImage File 找不到文件")
        } else {
            queryParams.putFile("image", file)
        }

        // Width and height are sent unchanged from the caller's bean, with no check against the
        // file's real size.
        queryParams.addIntParam("width", localImage.width)
        queryParams.addIntParam("height", localImage.height)

        val request = ApiUrl.instance.url("/v4/resource/upload_image")
            .apply { params = queryParams }
            .post()

        return SkyHttp.client.execute(request).map {
            ResponseParser.instance.parse(it, CommentImage::class.java)
        }
    }
}
