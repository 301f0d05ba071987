/*
 * Reports that a splash ad was shown and copies three ad settings from the response into the
 * stored constants.
 */
package com.velvoto.crucio.service

import com.velvoto.crucio.network.api.KdAdApi
import unnamed.ApiConstantsHolder as ServiceConfigManager
import kotlinx.coroutines.flow.single

/**
 * 开屏广告展示上报，并用返回结果更新广告配置
 */
class AdSplashShownTrack(private val adSplashUuid: String?) : WorkerManager.Worker {

    override suspend fun doWork() {
        // Nothing is reported for a null or empty id.
        if (adSplashUuid.isNullOrEmpty()) {
            return
        }
        // single() waits for exactly one emitted value and throws if the flow completes empty or
        // emits more than one.
        val config = KdAdApi.reportAdSplashShown(adSplashUuid).single()
        val serverConfig = ServiceConfigManager.getConstants()
        serverConfig.adSplashKd = config.adSplashKd
        serverConfig.adSplashThirdParty = config.adSplashThirdParty
        serverConfig.adResumeThirdParty = config.adResumeThirdParty
        ServiceConfigManager.saveConstants(serverConfig)
    }
}
