/*
 * Exposes constant-related network calls as cold Flows: Android constants are delegated to
 * AndroidConstantApi, while a network test result is serialized to JSON, posted through SkyHttp,
 * and each response is checked by ResponseParser.verify against Void.
 */
package com.velvoto.crucio.network.api

import com.alibaba.fastjson.JSONObject
import com.velvoto.crucio.network.api.base.ApiUrl
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import com.velvoto.crucio.api.AndroidConstantApi
import unnamed.ConstantBean as UpdateInfo
import lc.ResponseParser
import li.etc.skyhttpclient.SkyHttp

/**
 * Holds no state, so both calls can be used from any coroutine in any order.
 */
object ConstantApi {

    /**
     * 获取安卓更新信息
     */
    suspend fun fetchAndroidConstants(): Flow<UpdateInfo> = AndroidConstantApi.fetchAndroidConstants()

    /**
     * 上报网络测试结果
     */
    suspend fun postNetworkTestResult(requestParams: JSONObject): Flow<Unit> = ApiUrl.create("/v1/constant/network_test_result")
        .postJson(requestParams.toJSONString())
        .let { SkyHttp.execute(it) }
        .map { ResponseParser.verify(it, Void::class.java) }
}
