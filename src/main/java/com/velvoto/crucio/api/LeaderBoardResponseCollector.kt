/*
 * Turns one OkHttp response into a leaderboard rank payload and hands it to the downstream
 * collector. emit rejects responses with a ticket-expiry header, decodes the body according to the
 * codec header, parses it as a JSON object and reads code, message and data. Only code 0 with
 * non-null data reaches downstream; every other outcome ends in an ApiResponseException.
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

import li.etc.c.p.T

import okhttp3.Response

import unnamed.ApiResponse
import unnamed.JsonHolder
import unnamed.RoleUserLeaderBoardRankResponse

class LeaderBoardResponseCollector(val downstream: FlowCollector<RoleUserLeaderBoardRankResponse>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val response = value
        // Checked before the body is touched, so any non-empty value aborts without reading it.
        if (!response.header("X-Crucio-Ticket-Expire").isNullOrEmpty()) {
            throw ApiResponseException.createTicketExpiredException()
        }
        val body = response.body
        val json = JsonHolder.json
        val apiResponse = try {
            // 0: plain text, 1: encoded bytes, 2: Base64-wrapped encoded bytes
            val codec = response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            // A codec outside 0 to 2 yields empty text, which the parser rejects, so it surfaces
            // as the IO exception below.
            val rawContent = when (codec) {
                0 -> body.string()
                1 -> T.d(body.bytes()).unGZip()
                2 -> T.d(Base64.decode(body.bytes(), Base64.NO_WRAP)).unGZip()
                else -> ""
            }
            val jsonResponse = json.parseToJsonElement(rawContent).jsonObject
            // A missing code becomes -1, so it throws through from().
            val code = jsonResponse["code"]?.jsonPrimitive?.int ?: -1
            val message = when {
                jsonResponse.containsKey("msg") -> jsonResponse["msg"]?.jsonPrimitive?.contentOrNull
                jsonResponse.containsKey("message") -> jsonResponse["message"]?.jsonPrimitive?.contentOrNull
                else -> null
            }
            ApiResponse(
                code = code,
                message = message,
                timestamp = jsonResponse["code"]?.jsonPrimitive?.long ?: 0,
                data = if (code == 0) jsonResponse["data"]?.let { json.decodeFromJsonElement<RoleUserLeaderBoardRankResponse>(it) }
                else throw ApiResponseException.from(code, message, jsonResponse["data"]?.let { json.encodeToString(it) })
            )
        } catch (e: ApiResponseException) {
            // Rethrown as is so errors from from() are not rewrapped by the Throwable branch.
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }
        // Outside the try, so downstream failures propagate unwrapped; code 0 without data ends in
        // the data-null exception.
        downstream.emit(apiResponse.data ?: throw ApiResponseException.createDataNullException(apiResponse.code, apiResponse.message))
    }
}
