/*
 * Sets up the analytics, channel, ad and X5 web SDKs, and only does so once the privacy policy has
 * been confirmed. initAll and registerIfEnabled both check that flag before calling
 * registerInitializers. registerInitializers reads the phone permission once and hands six lambdas
 * to an InitializeProcessor2 through its immediate, async and deferred task methods. initAll then
 * starts the processor, while registerIfEnabled leaves starting it to the caller. The Step
 * functions only forward to the matching init functions, so the ad and X5 setups both receive the
 * same phone-state value.
 */
package com.velvoto.crucio.initializer

import android.content.Context
import android.os.Build
import unnamed.FileUtils2 as FileUtils
import app.screenrecord.AppUtils as ScreenRecordAppUtils
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.mediation.init.MediationConfig
import com.qq.e.R
import com.velvoto.crucio.App
import com.velvoto.crucio.initializer.processor.InitializeProcessor2
import com.velvoto.crucio.instances.MmkvSettings
import com.velvoto.crucio.instances.PrivacyPolicyPrefs
import com.velvoto.crucio.tools.ad.AdCustomController
import com.tencent.smtt.sdk.QbSdk
import com.tencent.smtt.sdk.TbsPrivacyAccess
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import com.wm.csj.constants.WMGMAdapterConstant
import dc.VendorCompat
import ek.PermissionChecker
import app.storage.Permissions
import etc.unicorn.UnicornAnalytics
import org.json.JSONObject
import xj.Broadcasts
import com.talnobex.common.utils.AppUtils

object ThirdPartyInitializer {
    fun initUnicorn() {
        UnicornAnalytics.getInstance().prepare()
    }

    fun initChannelSdk(context: Context) {
        Broadcasts.getInstance().registerReceivers(context)
    }

    fun initUmengStep(context: Context) {
        initUmengSdk(context)
    }

    fun initAdSdkStep(context: Context, canUsePhoneState: Boolean) {
        initAdSdk(context, canUsePhoneState)
    }

    fun vendorWorkaroundStep(context: Context) {
        applyVendorWorkaround(context)
    }

    fun initX5WebStep(context: Context, canUsePhoneState: Boolean) {
        initX5Web(context, canUsePhoneState)
    }

    fun applyVendorWorkaround(context: Context) {
        // Both sides are lowercased, so a Build.BRAND of "HUAWEI" or "Honor" continues and every
        // other brand returns here.
        if ("huawei".lowercase() != Build.BRAND.lowercase() && "honor".lowercase() != Build.BRAND.lowercase()) return
        // Only API levels 21, 22 and 26 reach the workaround; for example, a Honor device on API
        // 23 returns here.
        if (Build.VERSION.SDK_INT != 21 && Build.VERSION.SDK_INT != 22 && Build.VERSION.SDK_INT != 26) return
        VendorCompat.applyWorkaround(context)
    }

    suspend fun initAll(context: Context) {
        // Without confirmation, no processor is created and no SDK is touched.
        if (!PrivacyPolicyPrefs.isPrivacyConfirmed()) {
            return
        }
        val processor = InitializeProcessor2()
        registerInitializers(context, processor)
        // Every task is registered before start is called on the processor.
        processor.start()
    }


    /**
     * Both callbacks are empty, so a failure reported by TTAdSdk.start is neither logged nor
     * retried here.
     */
    class AdSdkInitCallback : TTAdSdk.Callback {
        override fun fail(code: Int, message: String?) {}
        override fun success() {}
    }

    fun initAdSdk(context: Context, allowUsePhoneState: Boolean) {
        val localExtra = mutableMapOf<String, Any>().apply {
            this[WMGMAdapterConstant.IS_DEBUG] = false
            this[WMGMAdapterConstant.WX_APP_ID] = "YOUR_WX_APP_ID"
            this[WMGMAdapterConstant.WX_APP_ID] = "YOUR_WX_APP_ID"
            this[WMGMAdapterConstant.IS_CAN_USE_APP_LIST] = false
            // Location is allowed only on API 24 (N) and above, and only when the location
            // permission is held; below N it is always false.
            this[WMGMAdapterConstant.IS_CAN_USE_LOCATION] = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) Permissions.hasLocationPermission() else false
            this[WMGMAdapterConstant.IS_CAN_USE_OAID] = true
            this[WMGMAdapterConstant.IS_CAN_USE_BOOT_ID] = false
            // The phone-state and Wi-Fi-state flags both follow the same permission value.
            this[WMGMAdapterConstant.IS_CAN_USE_PHONE_STATE] = allowUsePhoneState
            this[WMGMAdapterConstant.IS_CAN_USE_RECORD_AUDIO] = false
            this[WMGMAdapterConstant.IS_CAN_WIFI_STATE] = allowUsePhoneState
        }
        // If the asset is missing or is not valid JSON, runCatching yields null and the builder
        // gets no custom local config. The use block closes the stream on both paths.
        val customConfig: JSONObject? = runCatching {
            App.getContext().assets.open("gromore_site_config_5035562").use { inputStream ->
                JSONObject(FileUtils.readStreamToString(inputStream))
            }
        }.getOrNull()
        val config = MediationConfig.Builder().also { builder ->
            builder.setWxAppId("YOUR_WX_APP_ID")
            if (customConfig != null) {
                builder.setCustomLocalConfig(customConfig)
            }
            builder.setLocalExtra(localExtra)
        }.build()
        val builder = TTAdConfig.Builder()
            .appId("YOUR_PANGLE_APP_ID")
            .appName(context.getString(R.string.app_name))
            .titleBarTheme(-1)
            .debug(false)
            .directDownloadNetworkType(4)
            .supportMultiProcess(false)
            .useMediation(true)
            .customController(AdCustomController())

        builder.setMediationConfig(config)

        TTAdSdk.init(context, builder.build())
        TTAdSdk.start(AdSdkInitCallback())
    }

    fun initX5Web(context: Context, allowUsePhoneState: Boolean) {
        // The key defaults to true, so X5 is used unless the setting has been stored as false.
        // When it is false, the system WebView is forced and none of the setup below runs.
        val isTbsEnable = MmkvSettings.getInstance().getBoolean("experiment_feature_tbs", true)
        if (!isTbsEnable) {
            QbSdk.forceSysWebView()
            return
        }
        QbSdk.unForceSysWebView()
        // These five privacy switches are turned off before initTbsSettings and initX5Environment
        // are called.
        TbsPrivacyAccess.AndroidId.setEnabled(false)
        TbsPrivacyAccess.DeviceId.setEnabled(false)
        TbsPrivacyAccess.Imsi.setEnabled(false)
        TbsPrivacyAccess.MacAddress.setEnabled(false)
        TbsPrivacyAccess.AppList.setEnabled(false)
        val map: MutableMap<String, Any> = mutableMapOf()
        // This flag is the inverse of the phone permission: when phone state is granted it is
        // false, and when it is denied it is true.
        map["no_sensitive_api"] = !allowUsePhoneState
        map["use_speedy_classloader"] = true
        map["use_dexloader_service"] = true
        QbSdk.initTbsSettings(map)
        // A null callback is passed, so the result of the X5 setup is not observed here.
        QbSdk.initX5Environment(context, null)
    }

    /**
     * 友盟
     */
    fun initUmengSdk(context: Context) {
        // The channel name from AppUtils is passed to UMConfigure as the channel argument.
        UMConfigure.init(
            context,
            "YOUR_UMENG_APP_KEY",
            AppUtils.getInstance().getChannelName(),
            UMConfigure.DEVICE_TYPE_PHONE,
            null
        )
        //使用手动统计页面
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.MANUAL)
        // Encryption is switched on after UMConfigure.init has been called.
        UMConfigure.setEncryptEnabled(true)
    }

    fun registerInitializers(context: Context, processor: InitializeProcessor2) {
        // A null or empty permission name counts as not granted, without asking PermissionChecker.
        // The value is computed once here and captured by both the ad task and the X5 task.
        val canUsePhoneState = if (Permissions.phonePermission.isNullOrEmpty()) {
            false
        } else {
            PermissionChecker.checkPermission(context, Permissions.phonePermission)
        }
        // Tasks are added in this order: analytics, channel, Umeng, ad SDK, vendor workaround and
        // X5.
        processor.addImmediateTask { initUnicorn() }
        processor.addAsyncTask { initChannelSdk(context) }
        processor.addImmediateTask { initUmengStep(context) }
        processor.addImmediateTask { initAdSdkStep(context, canUsePhoneState) }
        processor.addImmediateTask { vendorWorkaroundStep(context) }
        processor.addDeferredTask { initX5WebStep(context, canUsePhoneState) }
    }

    fun registerIfEnabled(context: Context, processor: InitializeProcessor2) {
        // Unlike initAll, this does not call start, so the caller must start the processor.
        if (!PrivacyPolicyPrefs.isPrivacyConfirmed()) return
        registerInitializers(context, processor)
    }
}
