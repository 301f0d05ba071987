/*
 * Registers a third-party ad network with the mediation SDK as a custom network. initializeADN
 * passes the config's app id to initSdk on the shared ad executor. initSdk starts the network SDK
 * with a privacy controller and the cached device id, then reports success through
 * callInitSuccess. mapAdnCode is shared by both loaders for their bidding loss reports.
 */
package com.velvoto.crucio.base.tools.ad.gromore.dalrilor

import android.content.Context
import com.dalrilor.fusion.DalriLorCustomController
import com.dalrilor.fusion.BeiZis
import java.util.Objects
import unnamed.AdExecutors
import unnamed.DeviceInfoCache
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.MediationCustomInitLoader
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomInitConfig

class DalriLorCustomInit : MediationCustomInitLoader() {
    /**
     * 倍孜SDK版本
     *
     * @return sdk version
     */
    override fun getNetworkSdkVersion(): String {
        return BeiZis.getSdkVersion()
    }

    /**
     * 渠道SDK初始化
     *
     * @param context context
     * @param config  穿山甲端返回的config信息
     */
    override fun initializeADN(context: Context, config: MediationCustomInitConfig?, map: Map<String, Any>) {
        if (config != null) {
            val appId = config.appId
            // Nothing starts when the config has no app id or the base loader already reports
            // success.
            if (!appId.isNullOrEmpty() && !isInitSuccess) {
                AdExecutors.executor.execute { initSdk(appId, context, this) }
            }
        }
    }

    /**
     * Denies the network SDK location, phone state, Wi-Fi state and app list access, while
     * allowing OAID and GAID.
     */
    private class DalriLorCustomControllerImpl : DalriLorCustomController() {
        override fun isCanUseLocation(): Boolean {
            return false
        }

        override fun isCanUsePhoneState(): Boolean {
            return false
        }

        override fun isCanUseWifiState(): Boolean {
            return false
        }

        override fun isCanUseAppList(): Boolean {
            return false
        }

        override fun isCanUseOaid(): Boolean {
            return true
        }

        override fun isCanUseGaid(): Boolean {
            return true
        }
    }

    companion object {
        @JvmStatic
        fun initSdk(appId: String, context: Context, init: DalriLorCustomInit) {
            Objects.toString(Thread.currentThread())
            //初始化倍孜SDK
            val customController: DalriLorCustomController =
                DalriLorCustomControllerImpl()
            BeiZis.init(
                context,
                appId,
                customController,
                null,
                DeviceInfoCache.getDeviceId()
            )
            init.callInitSuccess()
        }

        // 竞败原因转换为倍孜上报的竞败码
        fun mapAdnCode(adnCode: Int): String {
            // Example: a loss reason of 10001 becomes "2", 1 becomes "1", and any other value,
            // such as 0, becomes "999".
            return when (adnCode) {
                10001 -> "2"
                1 -> "1"
                else -> "999"
            }
        }
    }
}
