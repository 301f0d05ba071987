/*
 * Sets up process-wide state: a companion that exposes the application context and the tracked
 * activity, a separate WebView data directory for each process, and cache trimming under memory
 * pressure. attachBaseContext runs before onCreate, so context can be used early as the base
 * context and is later replaced by the application context.
 */
package com.velvoto.crucio

import android.app.Activity
import android.app.Application
import android.content.ComponentCallbacks2
import android.content.Context
import android.os.Build
import android.webkit.WebView
import java.io.File
import java.lang.ref.WeakReference
import unnamed.MemoryCacheProvider
import unnamed.TrimPredicate

class App : Application() {

    companion object AppHolder {
        /** The companion itself, for the Java callers that reach it as App.companion. */
        @JvmField
        val companion: AppHolder = this
        /**
         * Written only by ActivityTracker, and null while no activity is resumed.
         */
        var currentActivityRef: WeakReference<Activity>? = null
        @get:JvmName("context")
        lateinit var context: Context

        /** The same context, for the Java and Kotlin callers that ask for it by getter. */
        @JvmStatic
        fun getContext(): Context = context
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        context = base
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val processName = getProcessName()
            if (processName != null) {
                val packageName = base.packageName
                if (processName == packageName) {
                    runCatching {
                        val lockFile = File(File(base.dataDir, "app_webview"), "webview_data.lock")
                        if (lockFile.exists()) {
                            lockFile.delete()
                        }
                    }
                } else {
                    // Gives each secondary process its own WebView data directory, because since
                    // Android P processes may not share one. For example, process
                    // com.velvoto.crucio:web gets the suffix _web.
                    WebView.setDataDirectorySuffix(processName.replace(packageName, "").replace(":", "_"))
                }
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        context = applicationContext
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        // Only these three running-level signals trigger trimming. Background and UI-hidden levels
        // leave both caches as they are.
        if (level == ComponentCallbacks2.TRIM_MEMORY_RUNNING_MODERATE ||
            level == ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW ||
            level == ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL
        ) {
            val caches = MemoryCacheProvider.getCaches()
            val predicate = TrimPredicate(0.toByte())
            caches.primaryCache.removeAll(predicate)
            caches.secondaryCache.removeAll(predicate)
        }
    }
}
