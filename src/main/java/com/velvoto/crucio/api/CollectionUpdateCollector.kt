/*
 * Turns each raw HTTP response into a UgcCollectionEditResponse by unwrapping the data field of
 * the JSON envelope, then emits it to the upstream collector. A response with a ticket-expire
 * header is rejected first. Otherwise the body is decoded by the codec header, parsed and checked
 * for code 0. A response reaches upstream only when its code is 0 and its data is present and
 * decodes. Every other outcome throws an ApiResponseException.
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
import li.etc.c.p.T
import okhttp3.Response
import unnamed.ApiResponse
import unnamed.JsonHolder
import unnamed.UgcCollectionEditResponse
import unnamed.gunzipToString

class CollectionUpdateCollector constructor(@JvmField val upstream: FlowCollector<UgcCollectionEditResponse>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val resp = value
        // Expiry is checked before the body is touched, so an expired ticket never costs a body
        // read.
        if (!resp.header("X-Crucio-Ticket-Expire").isNullOrEmpty()) {
            throw ApiResponseException.createTicketExpireException()
        } else {
            val body = resp.body
            lateinit var responseMessage: ApiResponse<UgcCollectionEditResponse?>
            try {
                // The X-Crucio-Codec header tells how the body is encoded: 0 plain, 1 coded, 2 Base64 over coded
                val codecType: Int = resp.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
                val payload: String = when (codecType) {
                    0 -> {
                        body.string()
                    }
                    1 -> {
                        val bytes = body.bytes()
                        val decryptedBytes: ByteArray = T.d(bytes)
                        decryptedBytes.gunzipToString()
                    }
                    2 -> {
                        val bytes = body.bytes()
                        val decodedBytes: ByteArray = Base64.decode(bytes, 2)
                        val decryptedBytes: ByteArray = T.d(decodedBytes)
                        decryptedBytes.gunzipToString()
                    }
                    else -> {
                        ""
                    }
                }
                // An unknown codec value yields an empty payload here, whose parse failure is
                // reported as an I/O exception.
                val jsonObj= JsonHolder.json.parseToJsonElement(payload).jsonObject
                // Absent code becomes -1, which fails the code==0 test below; for example
                // {"data":{}} throws a failure-code exception with code -1.
                val code=jsonObj["code"]?.jsonPrimitive?.int ?: -1
                val errorCode=jsonObj["code"]?.jsonPrimitive?.long ?: 0L
                var msg=if("msg" in jsonObj) jsonObj["msg"]?.jsonPrimitive?.contentOrNull else if("message" in jsonObj) jsonObj["message"]?.jsonPrimitive?.contentOrNull else null
                val bean= if (code==0) { jsonObj["data"]?.let { JsonHolder.json.decodeFromJsonElement(UgcCollectionEditResponse.serializer(),it) } }
                else throw ApiResponseException.createFailureCodeException(code,msg,jsonObj["data"]?.let { JsonHolder.json.encodeToString(JsonElement.serializer(), it) })
                responseMessage = ApiResponse(code,msg,errorCode,bean)
            } catch (e:ApiResponseException){
                throw e
            }catch (e:SocketTimeoutException){
                throw ApiResponseException.createResponseTimeoutException(e)
            } catch (e: Throwable) {
                throw ApiResponseException.createResponseIOException(e)
            }
            val data = responseMessage.data
            // Code 0 with a missing or null data field still fails here, and the code and message
            // travel in the exception.
            if (data == null) {
                throw ApiResponseException.createEmptyDataException(responseMessage.code, responseMessage.msg)
            }
            // Called outside the try, so exceptions from downstream are not wrapped as response
            // errors.
            upstream.emit(data)
        }
    }
}
