/*
 * Wraps three endpoints under /v7/share. Each one builds a JSON body from its arguments, hands the
 * request from ApiUrl.builder to SkyHttp.execute, and maps each emitted response through
 * ResponseParser into a typed result. The functions keep no shared state.
 */
package com.velvoto.crucio.network.api

import com.velvoto.crucio.network.api.base.ApiUrl
import com.velvoto.crucio.network.request.JsonRequestParams
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import li.etc.skyhttpclient.SkyHttp
import lc.ResponseParser
import unnamed.ShareChannelMapper
import unnamed.ApiResponse
import unnamed.ShareInfoResponse

object ShareApi {
    suspend fun info(target: String, targetUuid: String, source: String, platform: Int, extra: String? = null): Flow<ShareInfoResponse> {
        val params = JsonRequestParams().apply {
            put("target", target)
            put("target_uuid", targetUuid)
            put("source", source)
            // The platform int is sent as the name from ShareChannelMapper, not as the raw number.
            put("platform", ShareChannelMapper.getShareChannelName(platform))
            // When extra is null or empty, the key is left out of the body entirely rather than
            // sent as empty.
            if (!extra.isNullOrEmpty()) put("extra", extra)
        }
        val request = ApiUrl.builder("/v7/share/info")
            .jsonBody(params.toJSONString())
        return SkyHttp.execute(request).map { ResponseParser.parse(it, ShareInfoResponse::class.java) }
    }

    /**
     * The caller supplies the whole JSON body, which is passed on unchanged, so no fields are
     * checked here.
     */
    suspend fun markDone(requestJson: String): Flow<Unit> {
        val request = ApiUrl.builder("/v7/share/mark_done")
            .jsonBody(requestJson)
        return SkyHttp.execute(request).map {
            // The response carries no body; only the parse result matters.
            ResponseParser.parseEmpty(it, Void::class.java)
            Unit
        }
    }

    /**
     * Sends the same three identity fields as info, but without platform or extra.
     */
    suspend fun preflight(source: String, target: String, targetUuid: String): Flow<SharePreflight> {
        val params = JsonRequestParams().apply {
            put("target", target)
            put("target_uuid", targetUuid)
            put("source", source)
        }
        val request = ApiUrl.builder("/v7/share/preflight")
            .jsonBody(params.toJSONString())
        return SkyHttp.execute(request).map { ResponseParser.parse(it, SharePreflight::class.java) }
    }
}
