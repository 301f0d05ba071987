/*
 * Builds the ad SDK configuration and hands it to the SDK's startup service. Privacy switches and
 * an optional local mediation config read from assets go into a MediationConfig. That is wrapped
 * in a TTAdConfig with the app name and a custom controller built from the stored
 * personalized-recommend setting. The config is then published in AdConfigHolder,
 * AdSdkHelper.setup runs, and optional live init is applied. Finally ServiceLocator receives the
 * app context, the held config and a default callback, and a null config is reported through
 * ErrorLogger instead of being started.
 */
package com.velvoto.crucio.base.initializer

import android.content.Context
import android.os.SystemClock
import com.lorradex.adsdk.cl
import com.lorradex.kfe.qh
import com.lorradex.bridge4.FeatureFlags
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.mediation.init.MediationConfig
import com.wm.csj.constants.WMGMAdapterConstant
import org.json.JSONObject
import unnamed.AdConfigHolder
import unnamed.AdSdkHelper
import unnamed.AudioPermissionInfoProvider
import unnamed.ErrorLogger
import unnamed.InitCallback
import unnamed.ServiceLocator
import unnamed.FileUtils2
import unnamed.MmkvStore

suspend fun initAdSdk(context: Context) {
    // A missing key defaults to true, and the value feeds the custom controller below.
    val personalRecommend = MmkvStore.getStore().getBoolean("PERSONALIZED_RECOMMEND", true)
    val extra = mutableMapOf<String, Any?>()
    val extraConfig = mutableMapOf<String, Any?>()
    // These local extras turn debug and personalization off, and among the permission flags only
    // OAID is set to true.
    extraConfig[WMGMAdapterConstant.IS_DEBUG] = false
    extraConfig[WMGMAdapterConstant.ENABLE_PERSONALIZED] = false
    extraConfig[WMGMAdapterConstant.WX_APP_ID] = "YOUR_WECHAT_APP_ID"
    //不可使用applist
    extraConfig[WMGMAdapterConstant.IS_CAN_USE_APP_LIST] = false
    extraConfig[WMGMAdapterConstant.IS_CAN_USE_INSTALL_PACKAGES] = false
    extraConfig[WMGMAdapterConstant.IS_CAN_USE_LOCATION] = false
    extraConfig[WMGMAdapterConstant.IS_CAN_USE_OAID] = true
    extraConfig[WMGMAdapterConstant.IS_CAN_USE_BOOT_ID] = false
    extraConfig[WMGMAdapterConstant.IS_CAN_USE_PHONE_STATE] = false
    extraConfig[WMGMAdapterConstant.IS_CAN_USE_RECORD_AUDIO] = false
    extraConfig[WMGMAdapterConstant.IS_CAN_WIFI_STATE] = false
    extraConfig[WMGMAdapterConstant.IS_CAN_USE_WRITE_EXTERNAL] = false
    extra.putAll(extraConfig)

    val gMAdConfig = MediationConfig.Builder()
        .setWxAppId("YOUR_WECHAT_APP_ID")
        .apply {
            // A missing asset or unparsable JSON makes runCatching yield null, so no custom local
            // config is set, and use closes the stream either way.
            val conf = runCatching {
                App.getContext().assets.open("site_config_5035562").use {
                    JSONObject(FileUtils2.readStreamToString(it))
                }
            }.getOrNull()
            if (conf != null) {
                setCustomLocalConfig(conf)
            }
        }
        .setLocalExtra(extra).build()

    val config = TTAdConfig.Builder()
        .appId("YOUR_AD_APP_ID")
        .appName(context.getString(R.string.app_name))
        .titleBarTheme(-1)
        .supportMultiProcess(true)
        .directDownloadNetworkType(*intArrayOf(4))
        .customController(AudioPermissionInfoProvider(personalRecommend))
        .setMediationConfig(gMAdConfig)
        .apply {
            // the extra map is created on first use
            val map = extraMap ?: HashMap<String, Any?>().also { extraMap = it }
            map["csj_b_st_ts"] = startTime
        }
        .build()

    cl.hl(context)
    config.extraMap?.put("csj_c_i_ts", SystemClock.elapsedRealtime())
    // The config is stored globally so that later lookups, including the check below, read this
    // instance.
    AdConfigHolder.config = config
    AdConfigHolder.config?.let { ttAdConfig ->
        AdSdkHelper.setup(context)

        // Live init runs only when FeatureFlags.isEnabled() is false and live_init holds a Map;
        // other values are skipped.
        if (!FeatureFlags.isEnabled()) {
            val liveMap = ttAdConfig.extraMap?.get("live_init")
            if (liveMap is Map<*, *>) {
                qh.hl().hl(liveMap)
            }
        }

        // An empty subclass keeps all of InitCallback's default behaviour.
        val initCallback = object : InitCallback() {}

        // This reads the holder again instead of using ttAdConfig, and a null here goes to
        // ErrorLogger instead of ServiceLocator.
        if (AdConfigHolder.config != null) {
            ServiceLocator.instance.hl(AdSdkHelper.getAppContext(), AdConfigHolder.config, initCallback)
        } else {
            //ttAdConfig is null
            ErrorLogger.throwIllegalArgument("TTAdConfig is null, please exec TTAdSdk.init before TTAdSdk.start.")
        }
    } ?: ErrorLogger.throwIllegalArgument("TTAdConfig is null, please check.")
}
