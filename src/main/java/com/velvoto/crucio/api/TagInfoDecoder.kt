/*
 * Turns each upstream OkHttp response into a StoryFeedTagInfoResponse for downstream. The body is
 * read according to X-Crucio-Codec and parsed as a JSON envelope of code, message and data. A
 * non-zero code, absent data, a timeout, or a read or parse error is thrown as an
 * ApiResponseException instead of being emitted.
 */
package com.velvoto.crucio.api

import android.util.Base64

import com.velvoto.crucio.base.network.exception.ApiResponseException

import java.net.SocketTimeoutException

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long

import li.etc.c.p.PayloadDecoder

import okhttp3.Response

import unnamed.ApiResponse
import unnamed.FileUtils
import unnamed.JsonHolder
import unnamed.StoryFeedTagInfoResponse

class TagInfoDecoder(val downstream: FlowCollector<StoryFeedTagInfoResponse>) : FlowCollector<Response> {
  override suspend fun emit(value: Response) {
    // Any non-empty value of this header fails the response before its body is read.
    if (!value.header("X-Crucio-Ticket-Expire").isNullOrEmpty()) {
      throw ApiResponseException.createTicketExpireException()
    }

    val responseBody = value.body
    val json = JsonHolder.json

    val apiResponse = try {
      // A missing or non-numeric header counts as 0, the plain-text path. The body can be consumed
      // only once, so exactly one branch reads it.
      val codecHeader = value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
      val jsonString = when (codecHeader) {
        0 -> responseBody.string()
        1 -> FileUtils.gunzipToString(PayloadDecoder.decode(responseBody.bytes()))
        2 -> FileUtils.gunzipToString(PayloadDecoder.decode(Base64.decode(responseBody.bytes(), Base64.NO_WRAP)))
        else -> ""
      }
      val jsonElement = json.parseToJsonElement(jsonString).jsonObject

      // A missing code becomes -1 and so fails. A value outside Int range, such as 3000000000,
      // throws here and surfaces as an IO exception.
      val code = jsonElement["code"]?.jsonPrimitive?.int ?: -1
      val codeLongValue = jsonElement["code"]?.jsonPrimitive?.long ?: 0L
      val message = when {
        // msg wins over message even when msg holds JSON null, in which case the message stays
        // null.
        jsonElement.containsKey("msg") -> jsonElement["msg"]?.jsonPrimitive?.contentOrNull
        jsonElement.containsKey("message") -> jsonElement["message"]?.jsonPrimitive?.contentOrNull
        else -> null
      }

      if (code != 0) {
        val dataS = jsonElement["data"]?.let {
          json.encodeToString(JsonElement.serializer(), it)
        }
        throw ApiResponseException.createFailureCodeException(code, message, dataS)
      }

      val data = jsonElement["data"]?.let {
        json.decodeFromJsonElement(StoryFeedTagInfoResponse.serializer(), it)
      }

      ApiResponse(code, message, codeLongValue, data)
    } catch (throwable: ApiResponseException) {
      // Rethrown unchanged so the failure-code exception is not rewrapped by the Throwable branch
      // below.
      throw throwable
    } catch (e: SocketTimeoutException) {
      throw ApiResponseException.createResponseTimeoutException(e)
    } catch (e: Throwable) {
      throw ApiResponseException.createResponseIOException(e)
    }

    val data = apiResponse.data
      ?: throw ApiResponseException.createEmptyDataException(apiResponse.code, apiResponse.message)

    downstream.emit(data)
  }
}
