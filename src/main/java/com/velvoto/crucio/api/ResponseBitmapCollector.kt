/*
 * Decodes each HTTP response body into a Bitmap and emits it downstream; a response that is
 * unsuccessful or has no body throws an ApiResponseException instead.
 */
package com.velvoto.crucio.api

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.velvoto.crucio.base.network.exception.ApiResponseException
import java.io.BufferedInputStream
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class ResponseBitmapCollector(
    private val downstream: FlowCollector<Bitmap>
) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        if (!value.isSuccessful) {
            throw ApiResponseException.createResponseBodyNullException()
        }

        val body = value.body ?: throw ApiResponseException.createResponseBodyNullException()
        // The use block closes the buffered body stream once decoding returns or throws.
        val bitmap: Bitmap = body.byteStream().buffered().use { stream: BufferedInputStream ->
            BitmapFactory.decodeStream(stream)
        }

        downstream.emit(bitmap)
    }
}
