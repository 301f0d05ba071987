/*
 * Maps each upstream HTTP response to a single HomeOpSlotResponse, turning every failure into an
 * ApiResponseException. The codec header picks how the body becomes text, which is parsed as a
 * JSON object whose code, msg or message, and data fields drive the result. Only a zero code with
 * present data is emitted; anything else ends the collection.
 */
package com.velvoto.crucio.api

import android.util.Base64

import com.velvoto.crucio.base.network.exception.ApiResponseException

import java.net.SocketTimeoutException

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long

import li.etc.c.p.T

import okhttp3.Response

import unnamed.ApiResult
import unnamed.JsonProvider
import unnamed.HomeOpSlotResponse
import unnamed.FileUtils2

class OpSlotsFlowMap(private val upstream: Flow<Response>) : Flow<HomeOpSlotResponse> {
  override suspend fun collect(collector: FlowCollector<HomeOpSlotResponse>) {
    upstream.collect { response ->
      if (!response.header("X-Crucio-Ticket-Expire").isNullOrEmpty()) {
        throw ApiResponseException.ticketExpired()
      }

      val body = response.body
      val result = try {
        // 0 or missing: plain text; 1: bytes through T.d; 2: Base64 bytes through T.d; other: empty
        val codec = response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
        val raw = when (codec) {
          0 -> body.string()
          1 -> FileUtils2.bytesToString(T.d(body.bytes()))
          2 -> FileUtils2.bytesToString(T.d(Base64.decode(body.bytes(), Base64.NO_WRAP)))
          else -> ""
        }

        val json = JsonProvider.json()
        val root = json.parseToJsonElement(raw).jsonObject
        // A body lacking code yields -1 and is therefore treated as an API error.
        val code = root["code"]?.jsonPrimitive?.int ?: -1
        val timestamp = root["code"]?.jsonPrimitive?.long ?: 0L
        // The msg key takes precedence over message if both are present.
        val msg = if (root.containsKey("msg")) {
          root["msg"]?.jsonPrimitive?.contentOrNull
        } else if (root.containsKey("message")) {
          root["message"]?.jsonPrimitive?.contentOrNull
        } else {
          null
        }
        // The error carries the data element, if any, as a JSON string.
        if (code != 0) {
          throw ApiResponseException.apiError(
            code,
            msg,
            root["data"]?.let { JsonProvider.json().encodeToString(JsonElement.serializer(), it) }
          )
        }

        ApiResult<HomeOpSlotResponse>(
          code,
          msg,
          timestamp,
          root["data"]?.let { JsonProvider.json().decodeFromJsonElement(HomeOpSlotResponse.serializer(), it) }
        )
      } catch (e: ApiResponseException) {
        // Passed through untouched so the generic handler below does not rewrap it.
        throw e
      } catch (e: SocketTimeoutException) {
        throw ApiResponseException.timeout(e)
      } catch (e: Throwable) {
        // Everything else, including a parse failure on the empty text from an unknown codec, is
        // wrapped.
        throw ApiResponseException.wrap(e)
      }

      // Success without data is still an error, carrying the code and message.
      collector.emit(result.data() ?: throw ApiResponseException.emptyData(result.code(), result.message()))
    }
  }
}
