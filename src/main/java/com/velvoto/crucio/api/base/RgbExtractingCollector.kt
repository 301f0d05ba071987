package com.velvoto.crucio.api.base

import com.velvoto.crucio.base.network.exception.ApiResponseException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonPrimitive
import okhttp3.Response
import unnamed.JsonHolder

class RgbExtractingCollector(val downstream: FlowCollector<String>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        // Non-2xx responses raise the same exception as a missing body, so callers see one failure
        // type.
        if (!value.isSuccessful) {
            throw ApiResponseException.Factory.createResponseBodyNullException()
        }

        val bodyString = value.body?.string() ?: throw ApiResponseException.Factory.createResponseBodyNullException()
        // getValue throws if the "RGB" key is absent, and jsonPrimitive throws if it is not a
        // primitive.
        // "0x123456" becomes "#ff123456", an opaque ARGB string ("0X" too).
        val rgbString = JsonHolder.json
            .decodeFromString<JsonObject>(bodyString)
            .getValue("RGB").jsonPrimitive.content
            .replace("0x", "#ff", ignoreCase = true)

        downstream.emit(rgbString)
    }
}

