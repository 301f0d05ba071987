/*
 * Builds request bodies for the share endpoints, POSTs them through the shared HTTP executor, and
 * wraps each result in a flow type specific to the endpoint. info and preflight send the same
 * three JSON fields, and info also sends the platform.
 */
package com.velvoto.crucio.api

import com.velvoto.crucio.api.base.ApiUrl
import li.etc.skyhttpclient.SkyHttpClient
import unnamed.JsonObjectBuilder2
import unnamed.ShareChannelMapper

object ShareApi {
    suspend fun info(target: String, targetUuid: String, source: String, platform: Int): ShareInfoFlow {
        val formData = JsonObjectBuilder2().apply {
            putString("target", target)
            putString("target_uuid", targetUuid)
            putString("source", source)
            // The numeric platform is sent as its channel name, not as a number.
            putString("platform", ShareChannelMapper.getShareChannelName(platform))
        }.toString()

        val uri = ApiUrl.buildUri("/v7/share/info")
        val request = uri.request(formData, "POST")

        return ShareInfoFlow(SkyHttpClient.callExecutor.execute(request))
    }

    suspend fun markDone(identity: String): MarkDoneFlow {
        val uri = ApiUrl.buildUri("/v7/share/mark_done")
        // The identity string is posted as the whole body, with no JSON wrapper.
        val request = uri.request(identity, "POST")
        return MarkDoneFlow(SkyHttpClient.callExecutor.execute(request))
    }

    suspend fun preflight(source: String, target: String, targetUuid: String): PreflightFlow {
        val formData = JsonObjectBuilder2().apply {
            putString("target", target)
            putString("target_uuid", targetUuid)
            putString("source", source)
        }.toString()

        val uri = ApiUrl.buildUri("/v7/share/preflight")
        val request = uri.request(formData, "POST")

        return PreflightFlow(SkyHttpClient.callExecutor.execute(request))
    }
}
