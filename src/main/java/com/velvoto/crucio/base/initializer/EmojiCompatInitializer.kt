/*
 * Sets up EmojiCompat at app startup, gated by a stored preference, without loading the emoji font
 * right away. EmojiConfig uses the manual load strategy, so init only registers the config. On the
 * first process resume, a main-thread handler posts EmojiLoadRunnable after 500 ms to call load().
 * load() reaches LocalMetadataLoader, which runs EmojiFontLoader on the IO dispatcher. doLoad
 * downloads the font and reports the built MetadataRepo, or a failure, through the loader
 * callback.
 */
package com.velvoto.crucio.base.initializer

import android.content.Context
import android.graphics.Typeface
import android.os.Looper
import android.util.Log
import androidx.core.os.HandlerCompat
import androidx.emoji2.text.EmojiCompat
import androidx.emoji2.text.MetadataRepo
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleInitializer
import androidx.startup.AppInitializer
import androidx.startup.Initializer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asExecutor
import kotlinx.coroutines.flow.lastOrNull
import li.etc.skyhttpclient.DownloadApi
import li.etc.skyhttpclient.DownloadState
import unnamed.MiscHelpers
import unnamed.MmkvStore
import java.io.File

class EmojiCompatInitializer: Initializer<Boolean> {
    override fun create(context: Context): Boolean {
        // 检查实验功能开关
        if (!MmkvStore.getBooleanPref("experiment_feature_emoji", true)) {
            return false
        }

        val config = EmojiConfig().apply {
            setUseAfterUpdatableSystemFonts(false)
            registerInitCallback(object : EmojiCompat.InitCallback() {
                override fun onInitialized() {
                }

                override fun onFailed(throwable: Throwable?) {
                    throwable?.printStackTrace()
                }
            })
        }

        // Because of the manual strategy, no font is fetched at this point; that waits for the
        // delayed load() call.
        EmojiCompat.init(config)

        // 首次 resume 后延迟加载字体
        val lifecycle = AppInitializer.getInstance(context)
            .initializeComponent(ProcessLifecycleInitializer::class.java)
            .lifecycle

        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onResume(owner: LifecycleOwner) {
                super.onResume(owner)

                val handler = HandlerCompat.createAsync(Looper.getMainLooper())
                handler.postDelayed(EmojiLoadRunnable(), 500)

                // Removing the observer after the first resume means only one delayed load is
                // posted, not one per resume.
                lifecycle.removeObserver(this)
            }
        })

        return true
    }

    /**
     * Listing these dependencies makes them initialize before create, so the process lifecycle
     * used above is ready.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> {
        return listOf(
            ApplicationInitializer::class.java,
            ProcessLifecycleInitializer::class.java
        )
    }

    companion object

    class EmojiLoadRunnable() : Runnable {
        override fun run() {
            if (EmojiCompat.isConfigured()) {
                EmojiCompat.get().load()
            }
        }
    }

    class LocalMetadataLoader : EmojiCompat.MetadataRepoLoader {
        override fun load(loaderCallback: EmojiCompat.MetadataRepoLoaderCallback) {
            Dispatchers.IO.asExecutor().execute(EmojiFontLoader(this, loaderCallback))
        }

        fun loadMetadataFromFile(font: File, loaderCallback: EmojiCompat.MetadataRepoLoaderCallback) {
            try {
                // The Typeface and the metadata are both read from the same file. Any exception is
                // passed to onFailed instead of being thrown.
                val metadata = font.inputStream().use { MetadataRepo.create(Typeface.createFromFile(font), it) }
                loaderCallback.onLoaded(metadata)
            } catch (e: Throwable) {
                loaderCallback.onFailed(e)
            }
        }

        suspend fun doLoad(emojiFontUrl: String, emojiFont: File, loaderCallback: EmojiCompat.MetadataRepoLoaderCallback) {
            // lastOrNull keeps only the flow's final state. A thrown exception or an empty flow
            // gives null, so only a flow that ends in Completed loads the font.
            val returnFile = try {
                DownloadApi.download(emojiFont, emojiFontUrl)
                    .lastOrNull()
            } catch (e: Exception) {
                null
            }

            if (returnFile is DownloadState.Completed) {
                loadMetadataFromFile(returnFile.file, loaderCallback)
            } else {
                Log.e("EmojiCompatInitializer", "doLoad 下载字体 失败")
                loaderCallback.onFailed(IllegalStateException("Emoji font download did not complete"))
            }
        }
    }

    class EmojiConfig : EmojiCompat.Config(LocalMetadataLoader()) {
        init {
            setMetadataLoadStrategy(EmojiCompat.LOAD_STRATEGY_MANUAL)
        }
    }
}
