package com.velvoto.crucio.network.api

import com.velvoto.crucio.network.api.base.ApiUrl
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import li.etc.skyhttpclient.SkyHttp
import lc.ResponseParser
import unnamed.QueryParams

/**
 * Each method posts a single reg_id query parameter to a vendor-specific register path built by
 * ApiUrl and returns a Flow whose items carry no value.
 */
object PushApi {

    /**
     * 注册Vivo Push
     */
    suspend fun registerVivo(regId: String): Flow<Unit> {
        // The registration ID is passed through unchanged as reg_id; an empty string is not
        // rejected here.
        val params = QueryParams().apply {
            put("reg_id", regId)
        }
        return SkyHttp.execute(
            ApiUrl.url("/v1/push/vivo/register")
                .params(params)
                .post()
        ).map {
            // The body is parsed against Void, and because the Flow is typed as Unit, whatever
            // parse returns is dropped, so collectors only see whether the call completes or
            // fails.
            ResponseParser.parse(it, Void::class.java)
        }
    }

    /**
     * 注册Oppo Push
     */
    suspend fun registerOppo(regId: String): Flow<Unit> {
        val params = QueryParams().apply {
            put("reg_id", regId)
        }
        // Same request as the Vivo call; only the path segment differs.
        return SkyHttp.execute(
            ApiUrl.url("/v1/push/oppo/register")
                .params(params)
                .post()
        ).map {
            ResponseParser.parse(it, Void::class.java)
        }
    }

    /**
     * 注册Huawei Push
     */
    suspend fun registerHuawei(regId: String): Flow<Unit> {
        val params = QueryParams().apply {
            put("reg_id", regId)
        }
        // Same request shape, Huawei path.
        return SkyHttp.execute(
            ApiUrl.url("/v1/push/huawei/register")
                .params(params)
                .post()
        ).map {
            ResponseParser.parse(it, Void::class.java)
        }
    }

    /**
     * 注册Xiaomi Push
     */
    suspend fun registerXiaomi(regId: String): Flow<Unit> {
        val params = QueryParams().apply {
            put("reg_id", regId)
        }
        // Same request shape, Xiaomi path.
        return SkyHttp.execute(
            ApiUrl.url("/v1/push/xiaomi/register")
                .params(params)
                .post()
        ).map {
            ResponseParser.parse(it, Void::class.java)
        }
    }
}
