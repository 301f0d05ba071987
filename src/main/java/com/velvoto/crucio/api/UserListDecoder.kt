/*
 * Runs the same decoding pipeline as TagInfoDecoder, typed for the result aliased as
 * UserListResult. The ticket check, codec selection, code and message rules, and exception mapping
 * match that decoder step for step.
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
import unnamed.SearchUserPageResponse as UserListResult

/**
 * 解析响应为 ApiResponse，data 为空时抛异常，否则将 UserListResult 发给 downstream。
 */
class UserListDecoder(val downstream: FlowCollector<UserListResult>) : FlowCollector<Response> {
  override suspend fun emit(value: Response) {
    // Runs before the body is touched, so an expired ticket is reported even when the body is
    // unreadable.
    if (!value.header("X-Crucio-Ticket-Expire").isNullOrEmpty()) {
      throw ApiResponseException.createTicketExpireException()
    }

    val responseBody = value.body
    val json = JsonHolder.json

    val apiResponse = try {
      // 1. 解析原始 JSON
      val codecHeader = value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
      // Value 1 passes the raw bytes to PayloadDecoder and then gunzips them. Value 2 first undoes
      // a Base64 encoding without line breaks. Each path reads the body only once.
      val jsonString = when (codecHeader) {
        0 -> responseBody.string()
        1 -> FileUtils.gunzipToString(PayloadDecoder.decode(responseBody.bytes()))
        2 -> FileUtils.gunzipToString(PayloadDecoder.decode(Base64.decode(responseBody.bytes(), Base64.NO_WRAP)))
        else -> ""
      }
      val jsonElement = json.parseToJsonElement(jsonString).jsonObject

      val code = jsonElement["code"]?.jsonPrimitive?.int ?: -1
      // The code is also parsed as a Long and kept alongside the Int code in the ApiResponse. A
      // missing code gives 0 here but -1 above.
      val codeLongValue = jsonElement["code"]?.jsonPrimitive?.long ?: 0L
      val message = when {
        jsonElement.containsKey("msg") -> jsonElement["msg"]?.jsonPrimitive?.contentOrNull
        jsonElement.containsKey("message") -> jsonElement["message"]?.jsonPrimitive?.contentOrNull
        else -> null
      }

      // 2. code 非 0 抛异常
      if (code != 0) {
        // The failure carries the raw data re-serialized as a JSON string, or null when the
        // response has no data field.
        val dataS = jsonElement["data"]?.let {
          json.encodeToString(JsonElement.serializer(), it)
        }
        throw ApiResponseException.createFailureCodeException(code, message, dataS)
      }

      // 3. 直接用 kotlinx.serialization 反序列化 data
      val data = jsonElement["data"]?.let {
        json.decodeFromJsonElement(UserListResult.serializer(), it)
      }

      ApiResponse(code, message, codeLongValue, data)
    } catch (throwable: ApiResponseException) {
      throw throwable
    } catch (e: SocketTimeoutException) {
      // Timeouts while reading the body are reported separately. Every other Throwable, including
      // a JSON or serialization error, becomes an IO exception.
      throw ApiResponseException.createResponseTimeoutException(e)
    } catch (e: Throwable) {
      throw ApiResponseException.createResponseIOException(e)
    }

    // Kept outside the try, so neither this exception nor an error from downstream is rewrapped.
    val data = apiResponse.data
      ?: throw ApiResponseException.createEmptyDataException(apiResponse.code, apiResponse.message)

    // 4. 触发 downstream
    downstream.emit(data)
  }
}
