/*
 * Keeps the current navigation theme and publishes it through a lazily created state flow. A theme
 * is either the bundled default read from assets, or a downloaded theme whose unpacked resource
 * directory holds a v2.json config. currentTheme must be assigned before themeStateFlow is read,
 * because the flow is seeded from it; ensureInitialized, restoreTheme, applyTheme and
 * loadDefaultTheme all assign it. applyTheme saves the chosen theme as JSON under
 * "current_decoration_theme", and restoreTheme reads it back later. When resources are missing,
 * applyOrDownloadTheme shows the default and queues a download, while downloadRemoteResource
 * fetches, unzips and reports progress.
 */
package com.velvoto.crucio.instances

import app.drawable.DecorationTheme
import app.storage.AppStorage
import unnamed.FileUtils2 as FileUtils
import com.alibaba.fastjson.JSON
import com.velvoto.crucio.App
import com.velvoto.crucio.service.WorkerManager
import li.etc.skyhttpclient.DownloadEvent
import li.etc.skyhttpclient.SkyDownloader
import li.etc.skyhttpclient.downloadUrlToFile
import net.lingala.zip4j.ZipFile
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.transform
import kotlinx.coroutines.launch
import java.io.File
import app.nav.style.NavigationTheme
import unnamed.AppScope

object DecorationThemeManager {
    lateinit var currentTheme: ThemeSnapshot
    /**
     * The lazy initializer reads currentTheme on first access, so touching themeFlow before
     * currentTheme is assigned throws UninitializedPropertyAccessException.
     */
    private val themeFlow: MutableStateFlow<ThemeSnapshot> by lazy { MutableStateFlow(currentTheme) }
    val themeStateFlow: StateFlow<ThemeSnapshot> get() = themeFlow

    /**
     * 包含默认主题在内的不同的终端主题配置资源
     */
    sealed class ThemeSnapshot(
        val uuid: String,
        val version: Int,
        val config: NavigationTheme
    ) {
        /**
         * The default theme is always version 1; only resource themes carry a real version and the
         * directory they were loaded from.
         */
        class DefaultTheme(uuid: String, config: NavigationTheme) : ThemeSnapshot(uuid, 1, config)
        class ResourceTheme(uuid: String, config: NavigationTheme, version: Int, val resourcePath: String) : ThemeSnapshot(uuid, version, config)
    }

    enum class ThemeChangeResult {
        SUCCESS,
        FAILED,
        ABORT
    }

    sealed class ThemeLoadState {
        data class Progress(val progress: Int) : ThemeLoadState()
        data class Success(val theme: DecorationTheme) : ThemeLoadState()
    }

    /**
     * Runs the same checks as applyTheme without loading anything. The file check comes first, so
     * a missing v2.json reports FAILED even when that uuid and version is already current.
     */
    fun checkTheme(theme: DecorationTheme): ThemeChangeResult {
        // 主题配置文件不存在则切换失败
        val themeResourceDir = AppStorage.InternalFile.ThemeResourceDir.getThemeResourceFile(theme.uuid, theme.version)
        if (!File(themeResourceDir, "v2.json").exists()) {
            return ThemeChangeResult.FAILED
        }
        if (hasCurrentTheme() && currentTheme.uuid == theme.uuid && currentTheme.version == theme.version) {
            return ThemeChangeResult.ABORT
        }
        return ThemeChangeResult.SUCCESS
    }

    // 重置主题时，清除保存的主题，并加载默认主题
    fun resetTheme() {
        // Removing the saved entry first means a later restoreTheme falls back to the default
        // theme.
        MmkvSettings.instance.remove("current_decoration_theme")
        // 若已经是默认主题，则无需重复发出通知
        if (!isDefaultTheme()) {
            loadDefaultTheme()
        }
    }

    /**
     * 变更主题
     */
    fun applyTheme(theme: DecorationTheme): ThemeChangeResult {
        val themeResourceDir = AppStorage.InternalFile.ThemeResourceDir.getThemeResourceFile(theme.uuid, theme.version)
        val jsonFile = File(themeResourceDir, "v2.json")
        if (!jsonFile.exists()) {
            return ThemeChangeResult.FAILED
        }
        if (hasCurrentTheme() && currentTheme.uuid == theme.uuid && currentTheme.version == theme.version) {
            return ThemeChangeResult.ABORT
        }

        try {
            // A read or parse exception returns FAILED before the theme is saved or the current
            // theme changes.
            val data = jsonFile.inputStream().use { FileUtils.readText(it) }
            val config = JSON.parseObject(data, NavigationTheme::class.java)
            MmkvSettings.putString2("current_decoration_theme", JSON.toJSONString(theme))
            internalChangeTheme(ThemeSnapshot.ResourceTheme(theme.uuid, config!!, theme.version, themeResourceDir.absolutePath))
        } catch (e: Exception) {
            e.printStackTrace()
            return ThemeChangeResult.FAILED
        }

        return ThemeChangeResult.SUCCESS
    }

    /**
     * 提供当前主题的实例对象
     *
     * 因 currentTheme 为 lateinit 变量，必须在使用前确保进行了初始化
     * 首先尝试从保存的主题恢复，否则加载默认主题，保证任何时候都可以提供主题实例
     * 该方法是安全的
     */
    fun ensureInitialized() {
        if (!hasCurrentTheme()) {
            restoreTheme()
        }
    }

    suspend fun downloadRemoteResource(theme: DecorationTheme): Flow<ThemeLoadState> {
        val url = theme.resourceUrl
        val zipFile = AppStorage.InternalFile.ThemeResourceDir.getThemeZipFile(theme.uuid)
        val resourceDir = AppStorage.InternalFile.ThemeResourceDir.getThemeResourceFile(theme.uuid, theme.version)

        // These steps run when the function is called, before the returned flow is collected; the
        // download and extraction only happen once it is collected.
        FileUtils.prepareDirectory(resourceDir)
        FileUtils.deleteFile(zipFile)

        // Download percentages are scaled by 0.9, so 50 becomes 45 and 100 becomes 90. That leaves
        // 95 for extraction and 100 for completion.
        return SkyDownloader.downloadUrlToFile(url, zipFile).transform {
            when (it) {
                is DownloadEvent.Progress -> emit(ThemeLoadState.Progress((it.progress * 0.9f).toInt()))
                is DownloadEvent.Success -> {
                    // 解压，移除压缩文件
                    emit(ThemeLoadState.Progress(95))
                    // Extraction runs inside the transform, on whichever context collects the
                    // flow, and any extraction exception propagates to that collector.
                    ZipFile(zipFile).extractAll(resourceDir.absolutePath)
                    FileUtils.deleteFile(zipFile)

                    // 完成
                    emit(ThemeLoadState.Progress(100))
                    emit(ThemeLoadState.Success(theme))
                }
            }
        }
    }

    // 判断是否有可用的主题
    fun hasCurrentTheme(): Boolean {
        return ::currentTheme.isInitialized
    }

    fun getSavedTheme(): DecorationTheme? {
        val data = MmkvSettings.getString2("current_decoration_theme")
        if (data == null) {
            return null
        }

        return try {
            JSON.parseObject(data, DecorationTheme::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * 从保存的主题恢复主题，若无保存主题或加载失败则使用默认主题
     * 若主题对应版本的资源不存在则使用默认主题并下载对应远程资源
     *
     * 该方法不会校验主题是否已经初始化
     */
    fun restoreTheme() {
        // getSavedTheme returns null both for a missing entry and for unparseable data, so both
        // cases lead to the default theme.
        val savedTheme = getSavedTheme() ?: return loadDefaultTheme()
        applyOrDownloadTheme(savedTheme)
    }

    /**
     * 更改主题，更新当前主题引用，主题或版本不同时刷新流数据
     */
    fun internalChangeTheme(newTheme: ThemeSnapshot) {
        // currentTheme changes at once, while the flow update happens later in AppScope.
        currentTheme = newTheme

        AppScope.launch {
            // The flow is updated only when the uuid or version differs. Reapplying uuid "a" at
            // version 3 over "a" version 3 emits nothing. If the flow is first created here, it is
            // seeded with newTheme, so there is no difference to emit.
            val value = themeFlow.value
            if (value.uuid != newTheme.uuid) {
                themeFlow.emit(newTheme)
            } else if (value.version != newTheme.version) {
                themeFlow.emit(newTheme)
            }
        }
    }

    /**
     * "default" is the uuid that loadDefaultTheme assigns; currentTheme must be initialized before
     * this is called.
     */
    fun isDefaultTheme() = currentTheme.uuid == "default"

    fun isThemeDownloaded(theme: DecorationTheme): Boolean {
        // 主题配置文件不存在则认为未下载
        val themeResourceDir = AppStorage.InternalFile.ThemeResourceDir.getThemeResourceFile(theme.uuid, theme.version)
        if (!File(themeResourceDir, "v2.json").exists()) {
            return false
        }

        return true
    }

    /**
     * 从本地资源加载默认主题并刷新流数据
     */
    fun loadDefaultTheme() {
        // Reads theme/default.json from the app assets; a null parse result throws at the !!.
        val config = App.context.assets.open("theme/default.json").use { JSON.parseObject(FileUtils.readText(it), NavigationTheme::class.java) }
        return internalChangeTheme(ThemeSnapshot.DefaultTheme("default", config!!))
    }

    // 主题资源可用则尝试加载该主题
    // 否则切换到默认主题，并在后台下载对应资源
    fun applyOrDownloadTheme(theme: DecorationTheme) {
        // 主题已下载则尝试加载，失败则加载默认主题
        if (isThemeDownloaded(theme)) {
            // The file check has just passed, so FAILED here means reading or parsing the config
            // failed. ABORT keeps the already current theme.
            if (applyTheme(theme) == ThemeChangeResult.FAILED) {
                loadDefaultTheme()
            }
            return
        }

        // The default theme is applied first, so a theme is in place while
        // DecorationThemeDownloadChange runs through WorkerManager.
        loadDefaultTheme()
        WorkerManager.execute(DecorationThemeDownloadChange(theme))
    }

}
