/*
 * Sets up the app's startup work: key-value storage first, then a set of named tasks on a
 * StartupTaskManager covering theme, HTTP clients, image loading, ads, analytics and network
 * monitoring. Tasks are added to the manager and then started together at the end. Tasks that need
 * privacy consent are added only if the user has agreed. The final start call blocks the calling
 * thread until the manager's start returns.
 */
package com.velvoto.crucio.base.initializer

import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import android.net.ConnectivityManager
import androidx.appcompat.app.AppCompatDelegate
import androidx.startup.Initializer
import app.etc.codec.jni.NativeCrypto
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.facebook.cache.disk.DiskCacheConfig
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.view.DraweeView
import com.facebook.imagepipeline.backends.okhttp3.OkHttpNetworkFetcher
import com.facebook.imagepipeline.core.DownsampleMode
import com.facebook.imagepipeline.core.ImagePipelineConfig
import com.facebook.soloader.SoLoader
import com.velvoto.crucio.ActivityTracker
import com.velvoto.crucio.base.initializer.processor.StartupTaskManager
import com.velvoto.crucio.base.instances.DecorationThemeManager
import com.velvoto.crucio.base.service.DecorationThemeDownloadChange
import com.velvoto.crucio.base.service.WorkerManager
import com.velvoto.crucio.base.tools.oaid.OaidCertHelper
import com.tencent.mmkv.MMKV
import com.umeng.commonsdk.UMConfigure
import java.io.File
import java.time.Duration
import kotlinx.coroutines.runBlocking
import li.etc.skyhttpclient.SkyHttp
import li.etc.skyhttpclient.SkyHttpClient
import li.etc.unicorn.AdSdkHolder
import okhttp3.OkHttpClient
import unnamed.AnimatedBackendSupplier
import unnamed.Base64Crypto
import unnamed.CommonHeaderInterceptor
import unnamed.DimenUtils
import unnamed.DnsResolver
import unnamed.MmkvStore
import unnamed.NetworkMonitor
import unnamed.NightModeHolder
import unnamed.SettingsHolder2
import unnamed.SignatureInterceptor
import unnamed.UiHelper
import unnamed.UnicornConfig
import unnamed.UnicornReporter

class ApplicationInitializer : Initializer<Unit> {
    override fun create(context: Context) {
        // Runs before any task is registered or started, so the MMKV storage is ready before any
        // task runs.
        MMKV.initialize(context)

        val startupTaskManager = StartupTaskManager()
        startupTaskManager.addMainTask("SimpleTask") {
            (context.applicationContext as? Application)?.registerActivityLifecycleCallbacks(ActivityTracker())
            // The stored night mode is applied, or MODE_NIGHT_FOLLOW_SYSTEM when no value is saved
            // under "app_night_mode".
            NightModeHolder.updateNightMode(
                MmkvStore.getStore().getInt(
                    "app_night_mode",
                    AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
                )
            )
        }
        startupTaskManager.addSimpleIoTask("OaidCert") {
            OaidCertHelper.initCert(context)
        }
        startupTaskManager.addSimpleIoTask("SkyHttp") {
            NativeCrypto.loadNativeLibrary(null)
            SkyHttpClient.init {
                client = OkHttpClient.Builder().apply {
                    connectTimeout(Duration.ofSeconds(20))
                    readTimeout(Duration.ofSeconds(20))
                    writeTimeout(Duration.ofSeconds(20))
                    // OkHttp runs application interceptors in the order they are added, so
                    // SignatureInterceptor sees any headers CommonHeaderInterceptor added.
                    dns(DnsResolver.getInstance())
                    cookieJar(Base64Crypto.getInstance(context))
                    addInterceptor(CommonHeaderInterceptor())
                    addInterceptor(SignatureInterceptor())
                }.build()
            }
            // The older API objects (network.api) call through SkyHttp: the same client serves them.
            SkyHttp.initialize(SkyHttp.Builder().setClient(SkyHttpClient.instance!!.client))
        }
        // The dependency is matched by the name string "SkyHttp", so it must stay identical to the
        // name used when that task is registered.
        startupTaskManager.addIoTask(
            "DecorationTheme",
            listOf("SkyHttp")
        ) {
            val theme = DecorationThemeManager.loadSavedTheme()
            // Nothing happens when no theme is saved. A download job is queued only for a saved
            // theme whose files are not yet present.
            if (theme != null && !DecorationThemeManager.isThemeDownloaded(theme)) {
                WorkerManager.execute(DecorationThemeDownloadChange(theme))
            }
        }
        startupTaskManager.addSimpleIoTask("Fresco") {
            SoLoader.init(context, false)
            val diskCacheConfig = DiskCacheConfig.newBuilder(context).apply {
                // The supplier's result is cast to File, so any other result throws
                // ClassCastException inside this task.
                setBaseDirectoryPathSupplier { AnimatedBackendSupplier(2.toByte()).get() as File }
                setBaseDirectoryName("fresco")
                // The size is computed as Int before widening: 500 * 1024 * 1024 = 524,288,000
                // bytes, which is below Int.MAX_VALUE, so it does not overflow.
                setMaxCacheSize((500 * 1024 * 1024).toLong())
            }.build()
            // This is a separate default client, so image requests skip the SkyHttp timeouts, DNS
            // resolver, cookie jar and interceptors.
            val okHttpClient = OkHttpClient.Builder().build()
            val config =
                ImagePipelineConfig.newBuilder(context).apply {
                    setNetworkFetcher(OkHttpNetworkFetcher(okHttpClient))
                    setDownsampleMode(DownsampleMode.AUTO)
                    setMainDiskCacheConfig(diskCacheConfig)
                }.build()
            Fresco.initialize(context, config)
            DraweeView.setGlobalLegacyVisibilityHandlingEnabled(true)
            SubsamplingScaleImageView.setPreferredBitmapConfig(Bitmap.Config.ARGB_8888)
        }
        startupTaskManager.addSimpleIoTask("UnicornPreInit") {
            AdSdkHolder.initBackgroundInstance(context, UnicornConfig.appKey)
            UnicornReporter.reportDeviceInfo()
        }
        startupTaskManager.addSimpleIoTask("AnalyticsPreInit") {
            UMConfigure.preInit(
                context,
                "YOUR_UMENG_APP_KEY",
                UiHelper.getDefaultText()
            )
        }
        startupTaskManager.addLazyIoTask("NetworkChange", emptyList()) {
            with(NetworkMonitor.instance) {
                val connectivityManager =
                    context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
                connectivityManager?.let {
                    // Availability is refreshed on every run of this task, even when the callback
                    // is already registered.
                    networkAvailable.set(DimenUtils.isNetworkAvailable(it))
                    // The connected flag keeps the default network callback from being registered
                    // a second time if this block runs again.
                    if (!connected) {
                        connected = true
                        it.registerDefaultNetworkCallback(networkCallback)
                    }
                }
            }
        }

        // Without recorded consent, the privacy-dependent tasks are not registered at all during
        // this create call.
        if (SettingsHolder2.isPrivacyAgreed()) {
            InitializePrivacyTask.registerTasks(context, startupTaskManager)
        }

        // runBlocking holds the thread that called create until start returns, so slow work that
        // start waits on delays this initializer.
        runBlocking {
            startupTaskManager.start()
        }
    }

    /**
     * The empty list means androidx.startup runs no other initializer before this one.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> {
        return emptyList()
    }
}
