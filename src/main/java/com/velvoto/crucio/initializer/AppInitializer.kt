/*
 * Registers the app's startup work on an InitializeProcessor2, and only once PrivacySettings
 * reports privacy as confirmed; otherwise nothing is registered. runInitializers builds a fresh
 * processor and starts it, while registerIfEnabled only adds the same tasks to a processor the
 * caller supplies and starts. The phone-state permission is checked once at registration and
 * handed to the ad SDK and TBS WebView setup. Those two run as later tasks, after the sync and
 * async work has finished.
 */
package com.velvoto.crucio.initializer

import android.content.Context
import android.os.Build
import ck.BroadcastHub
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.mediation.init.MediationConfig
import com.qq.e.R
import com.velvoto.crucio.App
import com.velvoto.crucio.initializer.processor.InitializeProcessor2
import com.velvoto.crucio.instances.MmkvSettings
import com.velvoto.crucio.instances.PrivacySettings
import com.velvoto.crucio.base.network.ws2.GlobalWebSocketManager
import com.velvoto.crucio.tools.ad.AdCustomController
import com.velvoto.crucio.tools.ad.WmAdapterConfig
import com.tencent.smtt.sdk.QbSdk
import com.tencent.smtt.sdk.TbsPrivacyAccess
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import app.permission.PermissionHelper
import app.util.CommonUtils
import fk.FileUtils
import app.util.reflect.BrandWorkaround
import app.util2.PermissionUtils
import li.etc.unicorn.UnicornAnalytics
import org.json.JSONObject
import java.util.Locale
import unnamed.CommonUtils as UnnamedCommonUtils

object AppInitializer {

    /**
     * Suspends until the sync and async tasks finish; later tasks keep running on AppScope after
     * this returns.
     */
    suspend fun runInitializers(context: Context) {
        if (PrivacySettings.isPrivacyConfirmed()) {
            InitializeProcessor2().apply {
                registerInitializers(context, this)
            }.start()
        }
    }

    private fun registerInitializers(context: Context, processor: InitializeProcessor2) {
        // Evaluated when tasks are registered, not when they run, so a permission granted
        // afterwards is not seen by the later tasks; a null or empty permission value counts as
        // not granted.
        val allowUsePhoneState = if (!PermissionHelper.phoneStatePermission().isNullOrEmpty()) {
            PermissionUtils.hasPermission(context, PermissionHelper.phoneStatePermission())
        } else {
            false
        }

        // Sync tasks run in the order added (analytics prepare, Umeng, brand workaround) on the
        // caller's coroutine, async tasks run concurrently on IO, and later tasks run afterwards
        // with the ad SDK before TBS.
        processor.apply {
            addSyncTask {
                UnicornAnalytics.getInstance().prepare()
            }
            addAsyncTask {
                BroadcastHub.init(context)
            }
            addAsyncTask {
                GlobalWebSocketManager.getInstance().connect()
            }
            addSyncTask {
                initUmengSdk(context)
            }
            addLaterTask {
                initAdSdk(context, allowUsePhoneState)
            }
            addSyncTask {
                runBrandWorkaround(context)
            }
            addLaterTask {
                initTbsWebView(context, allowUsePhoneState)
            }
        }
    }

    /**
     * Nothing here calls start; the caller must start the processor itself.
     */
    fun registerIfEnabled(context: Context, processor: InitializeProcessor2) {
        if (PrivacySettings.isPrivacyConfirmed()) {
            registerInitializers(context, processor)
        }
    }

    // Only applies to Huawei / Honor devices running Android 8.0 (API 26)
    private fun runBrandWorkaround(context: Context) {
        val brand = Build.BRAND
        // Lowercasing with Locale.ROOT keeps the device locale from changing the comparison.
        if (brand.lowercase(Locale.ROOT) != "huawei" && brand.lowercase(Locale.ROOT) != "honor") {
            return
        }
        if (Build.VERSION.SDK_INT == 26) {
            BrandWorkaround.install(context)
        }
    }

    private fun initUmengSdk(context: Context) {
        UMConfigure.init(
            context,
            "YOUR_UMENG_APP_KEY",
            CommonUtils.getChannelName(),
            UMConfigure.DEVICE_TYPE_PHONE,
            null
        )

        // Set after init, so pages are recorded only through the app's own page calls.
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.MANUAL)

        UMConfigure.setEncryptEnabled(true)
    }

    private fun initTbsWebView(context: Context, allowUsePhoneState: Boolean) {
        // Defaults to true, so X5 is used unless the stored flag turns it off.
        val isTbsEnabled = MmkvSettings.getBoolean("experiment_feature_tbs", true)
        if (isTbsEnabled) {
            QbSdk.unForceSysWebView()

            // These privacy switches are set before initTbsSettings and initX5Environment so they
            // are in place when the X5 environment starts.
            TbsPrivacyAccess.AndroidId.setEnabled(false)
            TbsPrivacyAccess.DeviceId.setEnabled(false)
            TbsPrivacyAccess.Imsi.setEnabled(false)
            TbsPrivacyAccess.MacAddress.setEnabled(false)
            TbsPrivacyAccess.AppList.setEnabled(false)

            // no_sensitive_api is the inverse of the permission check, for example true when the
            // phone-state permission was not granted.
            QbSdk.initTbsSettings(
                mutableMapOf(
                    "no_sensitive_api" to !allowUsePhoneState,
                    "use_speedy_classloader" to true,
                    "use_dexloader_service" to true
                )
            )

            //  X5初始化环境
            QbSdk.initX5Environment(context, null)
        } else {
            // With the flag off, the system WebView is forced instead of X5.
            QbSdk.forceSysWebView()
        }
    }

    private fun initAdSdk(context: Context, allowUsePhoneState: Boolean) {
        // Holds only the adapter parameters, which depend on allowUsePhoneState.
        val extraParams = buildMap {
            // 聚合平台参数
            putAll(WmAdapterConfig.buildParams(allowUsePhoneState))
        }

        // Any failure opening or parsing the asset gives null, and the custom local config is then
        // left out instead of aborting ad setup.
        val configJson = runCatching {
            App.getContext().assets.open("site_config_5035562")
                .use { JSONObject(FileUtils.readString(it)) }
        }.getOrNull()

        // 穿山甲SDK自定义配置
        val config = MediationConfig.Builder().apply {
            // 微信开放平台-->应用管理-->移动应用-->应用的AppID
            setWxAppId("YOUR_WX_APP_ID")
            if (configJson != null) {
                setCustomLocalConfig(configJson)
            }
            setLocalExtra(extraParams)
        }.build()

        // 穿山甲SDK的初始化配置 (自定义配置)
        val ttAdConfig = TTAdConfig.Builder().apply {
            // 是否支持多进程，true支持
            supportMultiProcess(false)
            appId("YOUR_PANGLE_APP_ID")
            // R here is the imported com.qq.e.R, not the app's own R class.
            appName(context.getString(R.string.app_name))
            titleBarTheme(-1)
            // 设置是否开启debug
            debug(false)
            // 允许直接下载的网络类型
            directDownloadNetworkType(4)
            // 穿山甲厂商--自定义过审配置
            customController(AdCustomController())
            useMediation(true)
            // 聚合平台--自定义配置
            setMediationConfig(config)
        }.build()
        // init runs before start; the start callback bodies are empty, so success or failure has
        // no effect here.
        TTAdSdk.init(context, ttAdConfig)
        TTAdSdk.start(object : TTAdSdk.Callback {
            override fun success() {}
            override fun fail(code: Int, message: String?) {}
        })
    }
}
