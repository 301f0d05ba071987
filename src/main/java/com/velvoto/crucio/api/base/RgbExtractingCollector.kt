package com.velvoto.crucio.api.base

import com.velvoto.crucio.base.network.exception.ApiResponseException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonPrimitive
import okhttp3.Response
import unnamed.JsonHolder
import kotlin.text.StringsKt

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
        val rgbString = StringsKt.L(
            JsonHolder.json
                .decodeFromString<JsonObject>(bodyString)
                .getValue("RGB").jsonPrimitive.content
        )

        downstream.emit(rgbString)
    }
}
