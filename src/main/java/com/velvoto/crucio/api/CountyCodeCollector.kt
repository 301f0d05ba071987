/*
 * Turns each successful HTTP response into a county code string read from a JSON body and emits it
 * downstream. The body is parsed as a generic JsonObject. A non-zero status fails with the info
 * text, and only after that check is the nested code read.
 */
package com.velvoto.crucio.api

import com.velvoto.crucio.base.network.exception.ApiResponseException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import okhttp3.Response
import unnamed.JsonHolder

class CountyCodeCollector(private val collector: FlowCollector<Any?>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        if (value.isSuccessful) {
            val body = value.body ?: throw ApiResponseException.Factory.createResponseBodyNullException()
            val response = JsonHolder.json.decodeFromString(JsonObject.serializer(), body.string())
            // A missing or non-integer status counts as success (0).
            val status = response["status"]?.jsonPrimitive?.intOrNull ?: 0
            if (status != 0) {
                throw ApiResponseException.Factory.createFailureCodeException(status, response["info"]?.jsonPrimitive?.contentOrNull ?: "", null)
            }
            // Missing keys throw from getValue without being wrapped. takeLast(6) keeps the final
            // six characters, so a nine-character value loses its first three and shorter values
            // pass unchanged.
            val countyCode = response.getValue("result").jsonObject.getValue("addressComponent").jsonObject.getValue("county_code").jsonPrimitive.content.takeLast(6)
            collector.emit(countyCode)
        } else {
            throw ApiResponseException.Factory.createResponseBodyNullException()
        }
    }
}
