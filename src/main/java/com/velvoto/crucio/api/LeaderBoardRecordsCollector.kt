/*
 * Decodes each OkHttp response into a LeaderBoardRecordResponse and passes it to the downstream
 * collector. A header-chosen codec turns the body into a JSON string, and its code, message and
 * data fields are read into an ApiResponse. Nonzero codes, missing data and errors thrown while
 * decoding are all raised as ApiResponseException, so downstream only receives non-null data.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import java.net.SocketTimeoutException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import li.etc.c.CryptoCodec
import okhttp3.Response
import unnamed.ApiResponse
import unnamed.ResponseInterceptor
import unnamed.FileUtils2
import unnamed.JsonHolder
import unnamed.LeaderBoardRecordResponse

internal class LeaderBoardRecordsCollector(
    private val downstream: FlowCollector<LeaderBoardRecordResponse>
) : FlowCollector<Response> {

    override suspend fun emit(value: Response) {
        // Runs before the body is read and outside the try, so anything it throws reaches the
        // caller unwrapped.
        ResponseInterceptor.checkTicketExpireHeader(value)

        val body = value.body
        val apiResponse = try {
            // The X-Crucio-Codec header tells how the body is encoded
            val codec = value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            // Codec 0 reads plain text, 1 decrypts the raw bytes then gunzips, and 2
            // Base64-decodes before that; any other value yields an empty string, which fails to
            // parse.
            val decodedString = when (codec) {
                0 -> body.string()
                1 -> FileUtils2.gunzipToString(CryptoCodec.decrypt(body.bytes()))
                2 -> FileUtils2.gunzipToString(CryptoCodec.decrypt(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                else -> ""
            }

            val jsonObj = JsonHolder.json.parseToJsonElement(decodedString).jsonObject
            // A missing code becomes -1, so the response is treated as a failure below.
            val code = jsonObj["code"]?.jsonPrimitive?.int ?: -1
            val timestamp = jsonObj["code"]?.jsonPrimitive?.long ?: 0L
            // When both keys exist, msg is used rather than message.
            val msg = if (jsonObj.containsKey("msg")) {
                jsonObj["msg"]?.jsonPrimitive?.contentOrNull
            } else if (jsonObj.containsKey("message")) {
                jsonObj["message"]?.jsonPrimitive?.contentOrNull
            } else {
                null
            }

            if (code != 0) {
                var jsonString: String? = null
                jsonObj["data"]?.let { data ->
                    jsonString = JsonHolder.json.encodeToString(data)
                }
                throw ApiResponseException.createFailureCodeException(code, msg, jsonString)
            }

            ApiResponse(code, msg, timestamp, jsonObj["data"]?.let {
                JsonHolder.json.decodeFromJsonElement<LeaderBoardRecordResponse>(it)
            })
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createThrowableException(e)
        }

        // A success code with no data field, such as {"code":0}, still fails here.
        val data = apiResponse.data ?: throw ApiResponseException.createDataNullException(apiResponse.code, apiResponse.msg)

        downstream.emit(data)
    }
}
