/*
 * Runs app startup as an androidx.startup Initializer. create registers each setup step as a
 * plain, async, immediate or deferred task on an InitializeProcessor2, then starts the processor.
 * The steps cover MMKV storage, night mode, native libraries, the event-bus index, the HTTP
 * client, Fresco, OAID certificates, decoration themes, analytics and network monitoring. Task
 * bodies are private companion functions, and those that need instance methods receive this
 * ApplicationInitializer explicitly. dependencies is empty, so no other Initializer has to run
 * first.
 */
package com.velvoto.crucio.initializer

import analytics2.InstallTracker
import android.content.Context
import android.graphics.Bitmap
import androidx.appcompat.app.AppCompatDelegate
import androidx.startup.Initializer
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.facebook.cache.disk.DiskCacheConfig
import com.facebook.drawee.view.DraweeView
import com.facebook.soloader.SoLoader
import com.velvoto.crucio.App
import com.velvoto.crucio.events.EventBusSubscriberIndex
import com.velvoto.crucio.initializer.processor.InitializeProcessor2
import unnamed.Base64Crypto
import com.velvoto.crucio.instances.DecorationThemeManager
import com.velvoto.crucio.instances.MmkvSettings
import com.velvoto.crucio.instances.NetworkChangeManager
import com.velvoto.crucio.tools.oaid.OaidCertHelper
import com.tencent.mmkv.MMKV
import com.umeng.commonsdk.UMConfigure
import eventbus.SubscriberIndexes
import f5.t_2
import app.network.SignatureInterceptor
import app.network.UserAgentInterceptor
import kotlinx.coroutines.runBlocking
import li.etc.nativeloader.Skycons
import li.etc.skyhttpclient.SkyHttpClient
import etc.unicorn.UnicornAnalytics
import app.network.ApiUrls
import app.network.HybridDns
import okhttp3.OkHttpClient
import app.storage.AppStorage
import app.screenrecord.AppUtils
import com.talnobex.common.utils.AppUtils
import li.etc.skyos.s.P

/**
 * 应用初始化器，负责执行所有初始化任务。
 */
class ApplicationInitializer : Initializer<Unit> {
    override fun create(context: Context) {
        val initializer = InitializeProcessor2()

        initializer.runTask { initMmkv(context) }
        // applyNightMode reads its setting through MmkvSettings, so it is registered after the
        // MMKV setup task.
        initializer.runTask { applyNightMode() }
        initializer.runTask { runLoadNativeLibraries(this@ApplicationInitializer, context) }

        initializer.addAsyncTask {
            // 注册事件索引
            registerEventIndex()
        }

        initializer.addAsyncTask {
            // 初始化网络库
            initHttpClient(context)
        }

        initializer.addAsyncTask {
            // 初始化图片加载
            initImageLoading(context, this@ApplicationInitializer)
        }

        initializer.runTask {
            // 初始化OAID证书
            initOaidCert(context)
        }

        initializer.addAsyncTask {
            // 还原装修
            initDecorationTheme()
        }

        initializer.addImmediateTask {
            // 初始化上下文
            initApp(context)
        }

        initializer.addImmediateTask {
            // 友盟
            preInitUmeng(context)
        }

        initializer.addImmediateTask {
            // 初始化数据分析
            initUnicorn(context)
        }

        initializer.addImmediateTask {
            initInstallTracker()
        }

        initializer.addDeferredTask {
            // 网络监测
            initNetworkManager(context)
        }

        // Called before start, so any tasks it adds to this processor run in the same start call.
        ThirdPartyInitializer.registerIfEnabled(context, initializer)

        // runBlocking holds the thread that called create until start returns.
        runBlocking {
            initializer.start()
        }
    }

    override fun dependencies(): List<Class<out Initializer<*>>> {
        return emptyList()
    }

    /**
     * The msaoaidsec library is loaded only when OaidCertHelper reports support. Skycons gets a
     * loader callback that forwards each requested name, with this context, to c6.b_2.a, and the
     * lambda given to uk.a_2.d does the same.
     */
    fun loadNativeLibraries(context: Context) {
        SoLoader.init(context, false)

        // OAID库加载
        if (OaidCertHelper.isOaidSupported()) {
            c6.b_2.a(context, "msaoaidsec")
        }

        Skycons.setLoaderCallback {
            c6.b_2.a(context, it)
        }

        uk.a_2.d {
            c6.b_2.a(context, it)
        }
    }

    fun buildFrescoConfig(context: Context): t_2 {
        // The base directory comes from a supplier lambda, so AppStorage's image directory is read
        // when the supplier is called, not here; cache files go under a subdirectory named fresco.
        val diskConfig = DiskCacheConfig.newBuilder(context).run {
            setBaseDirectoryPathSupplier {
                AppStorage.ExternalCache.ImageCache.imageDir
            }

            setBaseDirectoryName("fresco")
            // 100L makes the product a Long: 100 × 1024 × 1024 = 104,857,600.
            q(100L * 1024 * 1024)
            build()
        }

        // This OkHttpClient is built fresh, without the DNS, cookie jar or interceptors set up in
        // initHttpClient.
        return c5.a_2.a(context, OkHttpClient.Builder().build()).run {
            R(diskConfig)
            P(true)
            a()
        }
    }

    companion object {
        private fun initNetworkManager(context: Context) {
            NetworkChangeManager.getInstance().register(context)
        }

        /**
         * Companion functions cannot call instance members directly, so the instance is passed in;
         * initImageLoading does the same for buildFrescoConfig.
         */
        private fun runLoadNativeLibraries(initializer: ApplicationInitializer, context: Context) {
            initializer.loadNativeLibraries(context)
        }

        private fun registerEventIndex() {
            SubscriberIndexes.addIndex(EventBusSubscriberIndex())
        }

        private fun initHttpClient(context: Context) {
            SkyHttpClient.initialize(
                SkyHttpClient.Builder()
                    .setClient(OkHttpClient.Builder().apply {
                        dns(HybridDns.dns)
                        cookieJar(Base64Crypto.getInstance(context))
                        addInterceptor(UserAgentInterceptor())
                        addInterceptor(SignatureInterceptor())
                    }.build())
                    .setDebug(false)
            )
        }

        private fun initImageLoading(context: Context, initializer: ApplicationInitializer) {
            s3.c_2.c(context, initializer.buildFrescoConfig(context))
            DraweeView.setGlobalLegacyVisibilityHandlingEnabled(true)
            // ARGB_8888 uses four bytes per pixel, so a 1000 × 1000 bitmap takes 4,000,000 bytes.
            SubsamplingScaleImageView.setPreferredBitmapConfig(Bitmap.Config.ARGB_8888)
        }

        private fun initOaidCert(context: Context) {
            // 初始化OAID证书
            OaidCertHelper.loadCert(context)
        }

        private fun initDecorationTheme() {
            // 还原装修
            DecorationThemeManager.restoreTheme()
        }

        private fun initMmkv(context: Context) {
            // MMKV passes the name of each native library it needs to this lambda, which routes it
            // through the same c6.b_2.a call used in loadNativeLibraries.
            MMKV.initialize(context) { name ->
                c6.b_2.a(context, name)
            }
        }

        private fun applyNightMode() {
            // When the key app_night_mode has no stored value, the system night setting is
            // followed.
            val nightMode = MmkvSettings.getInt2("app_night_mode", AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
            AppCompatDelegate.setDefaultNightMode(nightMode)
        }

        private fun initApp(context: Context) {
            App.initialize(context)
        }

        private fun preInitUmeng(context: Context) {
            UMConfigure.preInit(context, "YOUR_UMENG_APP_KEY", AppUtils.getChannelName())
        }

        private fun initUnicorn(context: Context) {
            UnicornAnalytics.initialize(context, ApiUrls.getTrackerUrl())
        }

        private fun initInstallTracker() {
            InstallTracker.reportChannelInfo()
        }
    }
}
