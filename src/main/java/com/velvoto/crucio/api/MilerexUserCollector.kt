/*
 * Turns each HTTP response into a MilerexUserComposite pairing one fishpond entry with its owning
 * user, or throws. The body is decoded according to X-Crucio-Codec and parsed to JSON, and only
 * code 0 proceeds to decoding data as a MilerexUserResponse. Parse and decode failures are
 * remapped to ApiResponseException variants. The two lookups at the end sit outside the try
 * blocks, so they throw through ErrorLogger without that remapping.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import java.net.SocketTimeoutException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.JsonObject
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
import unnamed.ErrorLogger
import unnamed.FileUtils2
import unnamed.MilerexUserComposite
import unnamed.MilerexUserResponse
import unnamed.JsonHolder

class MilerexUserCollector(private val downstream: FlowCollector<MilerexUserComposite>): FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val response = value

        // Called before the body is read and outside the try blocks, so its exceptions propagate
        // as thrown.
        ResponseInterceptor.checkTicketExpireHeader(response)

        val responseBody = response.body
        val json = JsonHolder.json

        val jsonObject: JsonObject
        val code: Int
        val errcode: Long
        val message: String?
        try {
            // X-Crucio-Codec: 0 plain text, 1 encoded payload, 2 Base64-wrapped encoded payload
            val encodeType = response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            // Codec 1 expects the raw bytes to be encoded and gzipped, and codec 2 adds a Base64
            // layer that is decoded first with NO_WRAP; an unparseable header falls back to 0.
            val responseString = when (encodeType) {
                0 -> responseBody.string()
                1 -> FileUtils2.gunzipToString(CryptoCodec.PayloadDecoder.decode(responseBody.bytes()))
                2 -> FileUtils2.gunzipToString(
                    CryptoCodec.PayloadDecoder.decode(
                        Base64.decode(
                            responseBody.bytes(),
                            Base64.NO_WRAP
                        )
                    )
                )

                else -> ""
            }

            // Fails if the body is not a JSON object, for example a top-level array or the empty
            // string that an unknown codec produces.
            jsonObject = json.parseToJsonElement(responseString).jsonObject

            // Both code and errcode come from the code key; when it is absent, code is -1 and
            // errcode is 0.
            code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            errcode = jsonObject["code"]?.jsonPrimitive?.long
                ?: 0L

            // A present msg key takes precedence even when its value is null.
            message = if (jsonObject.containsKey("msg")) {
                jsonObject["msg"]?.jsonPrimitive?.contentOrNull
            } else {
                jsonObject["message"]?.jsonPrimitive?.contentOrNull
            }
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.Companion.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.Companion.createResponseIOException(e)
        }

        val apiResponse: ApiResponse<MilerexUserResponse>
        try {
            // Any code other than 0, such as the -1 for a missing key, goes to the failure branch.
            if (code == 0) {
                val data = jsonObject["data"]?.let {
                    json.decodeFromJsonElement<MilerexUserResponse>(it)
                }

                apiResponse = ApiResponse(code, message, errcode, data)
            } else {
                // Carries the raw data JSON, if any, as a string; the ApiResponseException catch
                // below lets it escape unchanged.
                throw ApiResponseException.Companion.createFailureCodeException(
                    code,
                    message,
                    jsonObject["data"]?.let {
                        json.encodeToString(it)
                    })
            }
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.Companion.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            // A data field that does not decode into MilerexUserResponse ends up here as an IO
            // exception.
            throw ApiResponseException.Companion.createResponseIOException(e)
        }

        // Code 0 with no data key throws a data-null exception carrying the code and message.
        val data = apiResponse.data
            ?: throw ApiResponseException.Companion.createDataNullException(apiResponse.code, apiResponse.message)

        // The milerex must be the one whose uuid equals milerexUuid; a missing match throws
        // instead of emitting a partial composite.
        val milerex = data.fishponds.firstOrNull { it.uuid == data.milerexUuid }
            ?: ErrorLogger.throwIllegalArgument("Required value was null.")

        // The owner is looked up by the milerex's userUuid, so this runs after the milerex
        // lookup succeeds.
        val milerexUser = data.users.firstOrNull { it.uuid == milerex.userUuid }
            ?: ErrorLogger.throwIllegalArgument("Required value was null.")

        // One composite per response, holding the matched list elements returned by the two
        // lookups.
        downstream.emit(MilerexUserComposite(milerex, milerexUser))
    }

}
