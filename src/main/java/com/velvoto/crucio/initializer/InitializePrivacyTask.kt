/*
 * Starts a set of ad, analytics and web-view SDKs only after the user has confirmed the privacy
 * agreement. Both public entry points check AppPrivacyActivity.isConfirmed(), then
 * registerInitializers reads three permission states once and queues one lambda per SDK on an
 * InitializeProcessor through add, addPrimary or addLast. initIfPrivacyConfirmed builds its own
 * processor and runs it, while runInitializersIfConfirmed only queues work on a processor the
 * caller supplies, so that caller must still call run. Each private init helper turns the captured
 * permission flags into that SDK's config or custom controller.
 */
package com.velvoto.crucio.initializer

import android.Manifest
import android.app.Application
import android.content.Context
import android.os.Build
import com.baidu.mobads.sdk.api.BDAdConfig
import com.baidu.mobads.sdk.api.BDDialogParams
import com.baidu.mobads.sdk.api.MobadsPermissionSettings
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.huawei.hms.ads.HwAds
import com.jd.ad.sdk.JadYunSdk
import com.jd.ad.sdk.JadYunSdkConfig
import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.SdkConfig
import com.qq.e.R
import com.qq.e.comm.managers.GDTAdSdk
import com.velvoto.crucio.tools.ad.JdCustomController
import com.velvoto.crucio.tools.ad.KlevinCustomController
import com.velvoto.crucio.tools.ad.KuaishouCustomController
import com.velvoto.crucio.tools.ad.TouTiaoCustomController
import com.velvoto.crucio.ui.splash.AppPrivacyActivity
import com.tencent.klevin.KlevinConfig
import com.tencent.klevin.KlevinManager
import com.tencent.klevin.listener.InitializationListener
import com.tencent.smtt.sdk.QbSdk
import com.tencent.smtt.sdk.TbsPrivacyAccess
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import li.etc.skycommons.os.PermissionChecker
import li.etc.unicorn.UnicornAnalytics
import oa.CountFormatter
import p9.PermissionConfig
import pa.VendorCompatHelper
import com.velvoto.crucio.initializer.ThirdPartyInitializer
import y9.InitializeProcessor

/**
 * 用户同意隐私协议以后才初始化各方SDK.
 */
object InitializePrivacyTask {
    /**
     * Does nothing when privacy is not confirmed; otherwise registration and run happen back to
     * back on a fresh processor, so tasks queued here are always run here.
     */
    fun initIfPrivacyConfirmed(context: Context) {
        if (AppPrivacyActivity.isConfirmed()) {
            val initializeProcessor = InitializeProcessor()
            registerInitializers(context, initializeProcessor)
            initializeProcessor.run()
        }
    }

    /**
     * BDAdConfig is built and initialized first, and the MobadsPermissionSettings calls follow,
     * each taking the matching permission flag.
     */
    private fun initBaiduAds(context: Context, isPhoneStateAllowed: Boolean, isLocationAllowed: Boolean, isStorageAllowed: Boolean) {
        // 百度信息流
        val bdAdConfigBuilder = BDAdConfig.Builder()
            .setAppName(context.getString(R.string.app_name))
            .setAppsid("YOUR_BAIDU_APP_SID")
        bdAdConfigBuilder.setDialogParams(
            BDDialogParams.Builder()
                .setDlDialogAnimStyle(0)
                .setDlDialogType(0)
                .build()
        ).build(context).init()

        MobadsPermissionSettings.setPermissionReadDeviceID(isPhoneStateAllowed)
        // App-list access is set to true whatever the permission flags are.
        MobadsPermissionSettings.setPermissionAppList(true)
        MobadsPermissionSettings.setPermissionStorage(isStorageAllowed)
        MobadsPermissionSettings.setPermissionLocation(isLocationAllowed)
    }

    private fun initJdAds(application: Application, isPhoneStateAllowed: Boolean, isLocationAllowed: Boolean) {
        // 京东联盟
        val config = JadYunSdkConfig.Builder().setAppId("YOUR_JD_APP_ID").setEnableLog(false).setCustomController(JdCustomController(isPhoneStateAllowed, isLocationAllowed)).build()
        JadYunSdk.init(application, config)
    }

    /**
     * The phone-state flag controls both ICCID and MAC address reading, and
     * KuaishouCustomController receives all three flags.
     */
    private fun initKuaishouAds(context: Context, isPhoneStateAllowed: Boolean, isLocationAllowed: Boolean, isStorageAllowed: Boolean) {
        KsAdSDK.init(
            context, SdkConfig.Builder()
                .appId("YOUR_KUAISHOU_APP_ID")
                .appName(context.getString(R.string.app_name))
                .showNotification(true)
                .canReadICCID(isPhoneStateAllowed)
                .canReadMacAddress(isPhoneStateAllowed)
                .customController(KuaishouCustomController(isPhoneStateAllowed, isLocationAllowed, isStorageAllowed))
                .debug(false)
                .build()
        )
    }

    /**
     * Init callback for TTAdSdk; success and fail both return Unit, so failure codes and messages
     * are not acted on.
     */
    class TouTiaoInitCallback : TTAdSdk.InitCallback {
        override fun success() = Unit
        override fun fail(code: Int, msg: String?) = Unit
    }

    private fun initTouTiaoAds(context: Context, isPhoneStateAllowed: Boolean, isLocationAllowed: Boolean, isStorageAllowed: Boolean) {
        TTAdSdk.init(
            context,
            TTAdConfig.Builder()
                .appId("YOUR_TOUTIAO_APP_ID")
                .appName(context.getString(R.string.app_name))
                .useTextureView(true)
                .titleBarTheme(-1)
                .debug(false)
                .directDownloadNetworkType(4)
                .supportMultiProcess(false)
                .customController(TouTiaoCustomController(isPhoneStateAllowed, isLocationAllowed, isStorageAllowed))
                .build(),
            TouTiaoInitCallback()
        )
    }

    /**
     * The four TbsPrivacyAccess items are switched off unconditionally, before any settings or
     * init call, whatever the permission flags are.
     */
    private fun initTbsX5(context: Context, isPhoneStateAllowed: Boolean) {
        TbsPrivacyAccess.AndroidId.setEnabled(false)
        TbsPrivacyAccess.DeviceId.setEnabled(false)
        TbsPrivacyAccess.Imsi.setEnabled(false)
        TbsPrivacyAccess.MacAddress.setEnabled(false)
        // no_sensitive_api is the inverse of the phone-state flag: with READ_PHONE_STATE denied
        // the flag is false and true is passed. The map is handed over before initX5Environment,
        // so the settings are in place when the environment starts.
        QbSdk.initTbsSettings(
            mutableMapOf<String, Any>(
                "no_sensitive_api" to !isPhoneStateAllowed,
                "use_speedy_classloader" to true,
                "use_dexloader_service" to true
            )
        )
        // No callback is passed, so the result of X5 setup is not observed here.
        QbSdk.initX5Environment(context, null)
    }

    private fun initUmengAnalytics(context: Context) {
        // The channel string comes from CountFormatter.getAppFlavor(); manual page mode then means
        // pages are counted only where the app reports them itself.
        UMConfigure.init(context, "YOUR_UMENG_APP_KEY", CountFormatter.getAppFlavor(), UMConfigure.DEVICE_TYPE_PHONE, null)
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.MANUAL)
        // 开启友盟应用加密功能
        UMConfigure.setEncryptEnabled(true)
    }

    /**
     * Init listener for KlevinManager; onSuccess and onError are both empty, so error codes are
     * not acted on.
     */
    class KlevinInitListener : InitializationListener {
        override fun onSuccess() {}
        override fun onError(err: Int, msg: String?) {}
    }

    /**
     * Only the phone-state and location flags reach KlevinCustomController; storage is not
     * considered for this SDK.
     */
    private fun initKlevinAds(context: Context, isPhoneStateAllowed: Boolean, isLocationAllowed: Boolean) {
        val config = KlevinConfig.Builder()
        config.appId("YOUR_KLEVIN_APP_ID")
        config.directDownloadNetworkType(16)
        config.debugMode(false)
        config.customController(KlevinCustomController(isPhoneStateAllowed, isLocationAllowed))
        KlevinManager.init(context, config.build(), KlevinInitListener())
    }

    /**
     * Example: Build.BRAND "HONOR" lowercases to "honor" and matches; with SDK_INT 26 the
     * workaround runs, while SDK_INT 23 on the same device skips it. Any other brand never reaches
     * the version check.
     */
    private fun applyVendorWorkaround(context: Context) {
        // 华为/荣耀 Android 5.0、5.1、8.0 的兼容处理
        if (Build.BRAND.lowercase() == "huawei" || Build.BRAND.lowercase() == "honor") {
            val sdkVersion = Build.VERSION.SDK_INT
            if (sdkVersion == 21 || sdkVersion == 22 || sdkVersion == 26) {
                VendorCompatHelper.applyWorkaround(context)
            }
        }
    }

    private fun registerInitializers(context: Context, initializeProcessor: InitializeProcessor) {
        // Permission states are read once here and captured by every lambda below, so a permission
        // granted after registration but before run is not seen by those tasks.
        val isPhoneStateAllowed = PermissionChecker.check(context, Manifest.permission.READ_PHONE_STATE)
        val isLocationAllowed = PermissionChecker.check(context, *PermissionConfig.LOCATION_PERMISSIONS)
        val isStorageAllowed = PermissionChecker.check(context, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)

        // 优先
        initializeProcessor.add { UnicornAnalytics.getInstance().prepare() }

        // KsAdSDK setup and ThirdPartyInitializer are the only tasks queued through addPrimary.
        initializeProcessor.addPrimary { initKuaishouAds(context, isPhoneStateAllowed, isLocationAllowed, isStorageAllowed) }
        initializeProcessor.addPrimary { ThirdPartyInitializer.init(context) }

        initializeProcessor.add { initUmengAnalytics(context) }

        initializeProcessor.add { initTouTiaoAds(context, isPhoneStateAllowed, isLocationAllowed, isStorageAllowed) }
        initializeProcessor.add { GDTAdSdk.init(context, "YOUR_GDT_APP_ID") }
        initializeProcessor.add { initBaiduAds(context, isPhoneStateAllowed, isLocationAllowed, isStorageAllowed) }
        // 华为联盟
        initializeProcessor.add { HwAds.init(context.applicationContext as Application) }
        // HwAds and the JD helper both take an Application, so applicationContext is cast instead
        // of passing context itself.
        initializeProcessor.add { initJdAds(context.applicationContext as Application, isPhoneStateAllowed, isLocationAllowed) }
        initializeProcessor.add { initKlevinAds(context, isPhoneStateAllowed, isLocationAllowed) }

        // 延后
        initializeProcessor.add { applyVendorWorkaround(context) }
        // TBS X5 setup is the only task queued with addLast.
        initializeProcessor.addLast { initTbsX5(context, isPhoneStateAllowed) }
    }

    /**
     * Registration only: unlike initIfPrivacyConfirmed, nothing runs here, so the caller keeps
     * ownership of the processor and must call run afterwards; when privacy is unconfirmed the
     * processor is left untouched.
     */
    fun runInitializersIfConfirmed(context: Context, initializeProcessor: InitializeProcessor) {
        if (AppPrivacyActivity.isConfirmed()) {
            registerInitializers(context, initializeProcessor)
        }
    }
}
