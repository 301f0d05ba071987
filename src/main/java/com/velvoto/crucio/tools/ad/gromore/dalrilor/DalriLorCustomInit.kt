/*
 * Custom mediation init adapter that starts the DalriLor SDK when mediation asks, passing the app
 * id from the init config and a controller that answers privacy questions. A missing config or
 * empty app id returns without reporting success or failure; otherwise success is reported after
 * init, or at once if init already succeeded. The companion maps mediation loss reasons to the
 * codes that the loaders send in loss notifications.
 */
package com.velvoto.crucio.tools.ad.gromore.dalrilor

import android.content.Context
import androidx.annotation.Keep
import appinfo.AppInfo
import com.dalrilor.fusion.DalriLorCustomController
import com.dalrilor.fusion.BeiZis
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.MediationCustomInitLoader
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomInitConfig
import comment.RemoveCommentView
import privacy.PrivacyState

@Keep
class DalriLorCustomInit : MediationCustomInitLoader() {
    override fun getNetworkSdkVersion(): String {
        return BeiZis.getSdkVersion()
    }

    /**
     * 中介 平台初始化adn各个sdk
     *
     * @param context                    上下文
     * @param mediationCustomInitConfig  组装参数结果，其中包含appId。
     */
    override fun initializeADN(
        context: Context,
        mediationCustomInitConfig: MediationCustomInitConfig?,
        localMap: Map<String, Any>?
    ) {
        if (mediationCustomInitConfig == null) {
            return
        }

        val appId = mediationCustomInitConfig.appId
        if (appId.isNullOrEmpty()) {
            return
        }

        // If init already succeeded, success is reported again without calling BeiZis.init a
        // second time.
        if (isInitSuccess) {
            callInitSuccess()
            return
        }

        // 基础设置，可根据具体需求设置，建议灵活控制
        BeiZis.init(context, appId, InternalDalriLorCustomController(), null, RemoveCommentView.config())
        callInitSuccess()
    }

    class InternalDalriLorCustomController : DalriLorCustomController() {
        // 是否允许SDK主动使用手机硬件参数，如：imei
        override fun isCanUsePhoneState(): Boolean {
            return PrivacyState.canUsePhoneState()
        }

        // 开发者是否允许SDK获取用户应用安装列表
        override fun isCanUseAppList(): Boolean {
            // App-list access is denied only when the build channel is "huawei"; every other
            // channel allows it.
            return AppInfo.channel() != "huawei"
        }

        // 是否允许SDK获取用户的地理位置信息
        override fun isCanUseLocation(): Boolean {
            return PrivacyState.canUseLocation()
        }

        // 是否允许SDK使用oaid
        override fun isCanUseOaid(): Boolean {
            return true
        }

        // 是否允许SDK使用gaid
        override fun isCanUseGaid(): Boolean {
            return true
        }

        // 开发者是否允许SDK获取wifi状态
        override fun isCanUseWifiState(): Boolean {
            return false
        }
    }

    companion object {
        @JvmStatic
        fun getLossReason(lossReason: Int): String {
            // For example, a loss reason of 10001 becomes "2", and any code other than 1 or 10001
            // becomes "999".
            return when (lossReason) {
                1 -> "1"
                10001 -> "2"
                else -> "999"
            }
        }
    }
}
