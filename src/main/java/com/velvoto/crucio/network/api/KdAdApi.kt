/*
 * Builds the ad-related HTTP requests and exposes each response as a Flow of a typed result. Every
 * function fills a JsonRequestParams body or a URL path, passes the request to SkyHttp.toFlow, and
 * maps each emitted response through ResponseParser into the target class.
 */
package com.velvoto.crucio.network.api

import ads.model.AdCreative
import com.velvoto.crucio.network.api.base.ApiUrl
import com.velvoto.crucio.network.request.JsonRequestParams
import app.dto.AppConfig
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import li.etc.skyhttpclient.SkyHttp
import lc.ResponseParser
import rewardmodel.RewardVideoPreflight

object KdAdApi {
    // 闪屏开屏广告上报接口
    suspend fun adSplashShown(adSplashUuid: String): Flow<AppConfig> {
        val param = JsonRequestParams()
        param.put("ad_splash_uuid", adSplashUuid)

        // The splash report is answered with an AppConfig, so reporting a shown splash also hands
        // configuration data back to the caller.
        val request = ApiUrl.url("/v10/ad_splash/shown").postJson(param.toJSONString())
        return SkyHttp.toFlow(request)
            .map { ResponseParser.parse(it, AppConfig::class.java) }
    }

    // KDAd 广告请求接口
    suspend fun kdAd(adUuid: String): Flow<AdCreative> {
        // The uuid travels in the path, so this GET sends no body.
        val request = ApiUrl.url("/v10/ad/kd/$adUuid").get()
        return SkyHttp.toFlow(request)
            .map { ResponseParser.parse(it, AdCreative::class.java) }
    }

    // 激励广告开启前校验接口
    suspend fun rewardVideoPreflight(channel: String, adId: String, extra: String?): Flow<RewardVideoPreflight> {
        val param = JsonRequestParams()
        param.put("channel", channel)
        param.put("ad_id", adId)
        // Null and empty extra both leave the key out, so extra = "" sends only channel and ad_id.
        if (!extra.isNullOrEmpty()) {
            param.put("extra", extra)
        }

        val request = ApiUrl.url("/v10/ad/reward_video/preflight").postJson(param.toJSONString())
        return SkyHttp.toFlow(request)
            .map { ResponseParser.parse(it, RewardVideoPreflight::class.java) }
    }

    // 激励广告开启后校验接口
    suspend fun rewardVideoValidate(token: String): Flow<Unit> {
        val param = JsonRequestParams()
        param.put("token", token)

        val request = ApiUrl.url("/v10/ad/reward_video/validate").postJson(param.toJSONString())
        return SkyHttp.toFlow(request)
            .map {
                // The parsed body is discarded; only Unit is emitted
                ResponseParser.parseNullable(it, Unit::class.java)
                Unit
            }
    }
}
