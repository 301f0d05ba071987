/*
 * Turns each OkHttp response into an IndexCategoryResponse and hands it to the downstream
 * collector. The body is read once and decoded according to the codec header. It is then parsed as
 * a JSON envelope with code, message and data fields. Only a zero code with non-null data reaches
 * downstream; every failure leaves as an ApiResponseException.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import li.etc.c.CryptoCodec
import okhttp3.Response
import unnamed.ApiResponse
import unnamed.FileUtils2
import unnamed.IndexCategoryResponse
import unnamed.JsonHolder
import java.net.SocketTimeoutException

class ApiResponseCollector28(private val downstream: FlowCollector<Any>) : FlowCollector<Response> {
  override suspend fun emit(value: Response) {
    // An expired-ticket header aborts before the body is touched, whatever the body holds.
    if (!value.header("X-Crucio-Ticket-Expire").isNullOrEmpty()) {
      throw ApiResponseException.createTicketExpireException()
    }

    val body = value.body
    val baseResponse = try {
      // X-Crucio-Codec: 0 plain text, 1 encoded bytes, 2 Base64 of encoded bytes
      val codec = value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
      // Any other codec value yields an empty string, which then fails JSON parsing and surfaces
      // as a response IO exception.
      val responseBodyString = when (codec) {
        0 -> body.string()
        1 -> FileUtils2.bytesToString(CryptoCodec.shared.decode(body.bytes()))
        2 -> FileUtils2.bytesToString(CryptoCodec.shared.decode(Base64.decode(body.bytes(), Base64.NO_WRAP)))
        else -> ""
      }
      val json = JsonHolder.json
      val jsonObject = json.parseToJsonElement(responseBodyString).jsonObject
      // A missing code gives -1 and so a failure below. A code outside Int range makes this read
      // throw, which is wrapped as an IO exception.
      val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
      // The Int read above has already succeeded, so on success codeLong holds the same number as
      // code.
      val codeLong = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
      // "msg" wins over "message": if "msg" is present but JSON null, the message is null and
      // "message" is not consulted.
      val message = if (jsonObject.containsKey("msg")) {
        jsonObject["msg"]?.jsonPrimitive?.contentOrNull
      } else if (jsonObject.containsKey("message")) {
        jsonObject["message"]?.jsonPrimitive?.contentOrNull
      } else {
        null
      }

      if (code != 0) {
        // The data is re-encoded as raw JSON text so the failure exception carries it undecoded.
        val dataString = jsonObject["data"]?.let { json.encodeToString(JsonElement.serializer(), it) }
        throw ApiResponseException.createFailureCodeException(code, message, dataString)
      }
      val data = jsonObject["data"]?.let { json.decodeFromJsonElement(IndexCategoryResponse.serializer(), it) }
      ApiResponse(code, message, codeLong, data)
    } catch (e: ApiResponseException) {
      // Rethrown unchanged so the failure-code exception above is not rewrapped by the catch-all
      // below.
      throw e
    } catch (e: SocketTimeoutException) {
      throw ApiResponseException.createResponseTimeoutException(e)
    } catch (e: Throwable) {
      throw ApiResponseException.createResponseIOException(e)
    }

    val apiData = baseResponse.data
    // A zero code with absent data still ends as a data-null failure rather than an emission.
    if (apiData != null) {
      downstream.emit(apiData)
    } else {
      throw ApiResponseException.createDataNullException(baseResponse.code, baseResponse.message)
    }
  }
}
