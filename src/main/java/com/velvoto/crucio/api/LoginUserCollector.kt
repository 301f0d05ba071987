/*
 * Turns each HTTP response of a source flow into a User: it rejects expired tickets, decodes the
 * body according to the codec header, checks the code/msg/data envelope, then picks the current
 * user from the returned list. Failures while reading or parsing surface as ApiResponseException,
 * and with updateCache set the cached profile is updated before the user is emitted downstream.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.instances.AuthStore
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
import java.net.SocketTimeoutException
import unnamed.ApiResponse
import unnamed.FileUtils2
import unnamed.JsonHolder
import unnamed.ProfileInfoBean
import unnamed.User
import unnamed.UserInfoResponse

class LoginUserCollector(
    private val downstream: FlowCollector<User>,
    private val updateCache: Boolean
) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        val response = value as Response
        // Any non-empty ticket-expire header aborts before the body is read, regardless of status
        // or content.
        if (!response.header("X-Crucio-Ticket-Expire").isNullOrEmpty()) {
            throw ApiResponseException.Factory.createTicketExpireException()
        }

        val body = response.body
        val json = JsonHolder.json
        val resp: ApiResponse<UserInfoResponse>
        try {
            val codecHeader = response.header("X-Crucio-Codec")
            // A missing or non-numeric header means codec 0; a value of "2", for example, runs
            // Base64 decoding, then PayloadDecoder, then gunzip.
            val codec = codecHeader?.toIntOrNull() ?: 0
            // 0: plain text, 1: encoded bytes, 2: Base64-wrapped encoded bytes
            val jsonString = when (codec) {
                0 -> body.string()
                1 -> FileUtils2.gunzipToString(CryptoCodec.PayloadDecoder.decode(body.bytes()))
                2 -> FileUtils2.gunzipToString(CryptoCodec.PayloadDecoder.decode(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                else -> ""
            }

            val root = json.parseToJsonElement(jsonString).jsonObject
            // A missing code becomes -1 and so counts as a failure below; a non-integer code
            // throws and is reported as an IO exception.
            val code = root["code"]?.jsonPrimitive?.int ?: -1
            val time = root["code"]?.jsonPrimitive?.long ?: 0
            val msg = when {
                root.containsKey("msg") -> root["msg"]?.jsonPrimitive?.contentOrNull
                root.containsKey("message") -> root["message"]?.jsonPrimitive?.contentOrNull
                else -> null
            }

            if (code != 0) {
                val dataStr = root["data"]?.let { json.encodeToString(JsonElement.serializer(), it) }
                throw ApiResponseException.Factory.createFailureCodeException(code, msg, dataStr)
            }

            val data = root["data"]?.let { json.decodeFromJsonElement(UserInfoResponse.serializer(), it) }
            resp = ApiResponse(code, msg, time, data)
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.Factory.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.Factory.createResponseIOException(e)
        }

        // A success code with no data field still fails, carrying the code and message.
        val data = resp.data
            ?: throw ApiResponseException.Factory.createDataNullException(resp.code, resp.message)

        // If no listed user matches userUuid, requireNotNull throws IllegalArgumentException
        // outside the try, so it is not wrapped.
        val uuid = requireNotNull(data.users.firstOrNull { it.uuid == data.userUuid })

        // The stored profile is replaced only when one already exists, keeping its account and
        // swapping in the chosen user.
        if (updateCache) {
            val authStore = AuthStore.getInstance()
            authStore.profileInfoState.value?.let { profile ->
                authStore.setProfileInfo(ProfileInfoBean(uuid, profile.account))
            }
        }

        downstream.emit(uuid)
    }
}
