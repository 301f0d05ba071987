/*
 * Sends report data to the /v5/report endpoint as a POST whose body is the map encoded as a single
 * JSON object, and wraps the executed request in a ReportFlow for the caller to collect.
 */
package com.velvoto.crucio.api

import com.velvoto.crucio.api.base.ApiUrl
import kotlinx.coroutines.flow.Flow
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.JsonElement
import li.etc.skyhttpclient.SkyHttpClient
import unnamed.JsonHolder

object ReportRequester {
    suspend fun report(map: Map<String, JsonElement>): Flow<*> {
        val factory = ApiUrl.buildUri("/v5/report")
        return ReportFlow(SkyHttpClient.execute(factory.request(JsonHolder.json.encodeToString(MapSerializer(String.serializer(),
            JsonElement.serializer()), map), "POST")))
    }
}
