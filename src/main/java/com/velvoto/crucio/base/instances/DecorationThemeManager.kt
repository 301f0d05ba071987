/*
 * Keeps one app-wide current decoration theme as a StateFlow, seeded on first use from a theme
 * saved in MMKV when its unpacked v2.json still exists and parses, otherwise from the bundled
 * default asset. A new remote theme goes through downloadRemoteResource first, which unpacks its
 * zip into the per-version/uuid directory. Then applyTheme reads v2.json from that directory,
 * saves the bean as JSON and publishes a RemoteTheme. refreshCurrentTheme drops the saved entry
 * and falls back to the default. All paths find resources through getThemeResourceFile(version,
 * uuid) plus the file name v2.json.
 */
package com.velvoto.crucio.base.instances

import com.velvoto.crucio.App
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.transform
import net.lingala.zip4j.ZipFile
import unnamed.AppFileDirs
import unnamed.DecorationThemeConfig
import unnamed.DecorationUsingRemoteThemeBean
import unnamed.FileUtils2
import unnamed.JsonHolder
import unnamed.MmkvStore
import li.etc.skyhttpclient.DownloadApi
import java.io.File
import java.io.FileInputStream

/**
 * 装修主题管理器
 * 负责管理当前生效的主题配置、下载远程主题、切换主题等
 */
object DecorationThemeManager {

    /**
     * MMKV key holding the applied theme's bean as JSON. applyTheme writes it, loadSavedTheme
     * reads it and refreshCurrentTheme removes it.
     */
    private const val DECORATION_THEME_KEY = "current_decoration_theme"

    /**
     * 切换主题结果
     */
    enum class ThemeChangeResult {
        SUCCESS,
        FAILED,
        /**
         * Returned by applyTheme when the requested uuid and version already match the current
         * theme, before the config is read.
         */
        ABORT
    }

    /**
     * 主题下载状态
     */
    sealed class DownloadState {
        /**
         * Values run from 0 to 100. The download itself fills 0 to 90, then 95 is sent before
         * unzipping and 100 after it.
         */
        data class Progress(val progress: Int) : DownloadState()
        data class Success(val theme: DecorationUsingRemoteThemeBean) : DownloadState()
    }

    /**
     * 主题数据
     */
    sealed class Theme(
        open val uuid: String,
        open val version: Int,
        open val config: DecorationThemeConfig
    ) {

        /**
         * resourcePath is the absolute path of the unpacked directory holding v2.json. Data-class
         * equality covers all four properties.
         */
        data class RemoteTheme(
            val themeUuid: String,
            override val config: DecorationThemeConfig,
            override val version: Int,
            val resourcePath: String
        ) : Theme(themeUuid, version, config) {
            override val uuid: String
                get() = themeUuid
        }

        /**
         * Local themes always report version 1.
         */
        data class LocalTheme(
            val themeUuid: String,
            override val config: DecorationThemeConfig
        ) : Theme(themeUuid, 1, config) {
            override val uuid: String
                get() = themeUuid
        }
    }

    /**
     * Evaluated when the object is first initialized. Any missing file or decode error falls
     * through to loadDefaultTheme.
     */
    private val mutableCurrentTheme = MutableStateFlow(
        loadSavedTheme()?.let { savedTheme ->
            // 验证保存的主题资源是否存在
            if (isThemeDownloaded(savedTheme)) {
                val themeDir = AppFileDirs.InternalFile.ThemeResourceDir.getThemeResourceFile(
                    savedTheme.version,
                    savedTheme.uuid
                )
                val configFile = File(themeDir, "v2.json")

                try {
                    val config = FileInputStream(configFile).use { stream ->
                        JsonHolder.json.decodeFromString<DecorationThemeConfig>(FileUtils2.readText(stream))
                    }
                    Theme.RemoteTheme(
                        themeUuid = savedTheme.uuid,
                        config = config,
                        version = savedTheme.version,
                        resourcePath = themeDir.absolutePath
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                    // The saved MMKV entry is left in place, so the same lookup is attempted again
                    // on the next start.
                    null
                }
            } else {
                null
            }
        } ?: loadDefaultTheme()
    )

    /**
     * StateFlow hands collectors only the latest value and skips values equal to the current one.
     */
    val currentTheme: StateFlow<Theme> = mutableCurrentTheme.asStateFlow()

    /**
     * 清除保存的主题并恢复默认主题
     */
    fun refreshCurrentTheme() {
        // Removed even when the default is already current, so the next start also begins with the
        // default.
        MmkvStore.remove(DECORATION_THEME_KEY)
        if (currentTheme.value.uuid != "default") {
            val defaultTheme = loadDefaultTheme()
            if (currentTheme.value != defaultTheme) {
                mutableCurrentTheme.value = defaultTheme
            }
        }
    }

    /**
     * 应用新主题
     */
    fun applyTheme(theme: DecorationUsingRemoteThemeBean): ThemeChangeResult {
        val uuid = theme.uuid
        val version = theme.version
        // 检查资源是否已下载
        val dir = AppFileDirs.InternalFile.ThemeResourceDir.getThemeResourceFile(version, uuid)
        val configFile = File(dir, "v2.json")
        // Checked before the ABORT test, so reapplying the current theme after its files were
        // deleted reports FAILED.
        if (!configFile.exists()) {
            return ThemeChangeResult.FAILED
        }
        // Only uuid and version are compared. For example, the same uuid at version 3 while
        // version 2 is current proceeds to a reload.
        if (currentTheme.value.uuid == uuid && currentTheme.value.version == version) {
            return ThemeChangeResult.ABORT
        }
        // 读取配置
        val config = try {
            FileInputStream(configFile).use { stream ->
                JsonHolder.json.decodeFromString<DecorationThemeConfig>(FileUtils2.readText(stream))
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return ThemeChangeResult.FAILED
        }

        // 保存主题信息
        try {
            val themeJson = JsonHolder.json.encodeToString(
                DecorationUsingRemoteThemeBean.serializer(),
                theme
            )
            // Persisted before publishing, so an encoding or storage exception leaves the current
            // theme unchanged.
            MmkvStore.getStore().putString(DECORATION_THEME_KEY, themeJson)

            // 更新当前主题
            val newTheme = Theme.RemoteTheme(
                themeUuid = uuid,
                config = config,
                version = version,
                resourcePath = dir.absolutePath
            )
            if (currentTheme.value != newTheme) {
                mutableCurrentTheme.value = newTheme
            }

            return ThemeChangeResult.SUCCESS
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Reached only when encoding or storing the bean throws.
        return ThemeChangeResult.FAILED
    }

    /**
     * 获取当前主题
     */
    fun getCurrentTheme(): Theme {
        return currentTheme.value
    }

    /**
     * 加载保存的主题
     */
    fun loadSavedTheme(): DecorationUsingRemoteThemeBean? {
        // An absent key returns null here, and malformed JSON returns null below.
        val json = MmkvStore.getPreferenceString(DECORATION_THEME_KEY, null) ?: return null

        return try {
            JsonHolder.json.decodeFromString<DecorationUsingRemoteThemeBean>(json)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * 检查主题是否已下载
     */
    fun isThemeDownloaded(theme: DecorationUsingRemoteThemeBean): Boolean {
        val dir = AppFileDirs.InternalFile.ThemeResourceDir.getThemeResourceFile(theme.version, theme.uuid)
        // A theme counts as downloaded only by the presence of v2.json, not by the completeness of
        // the other files.
        return File(dir, "v2.json").exists()
    }

    /**
     * 加载默认主题
     */
    private fun loadDefaultTheme(): Theme.LocalTheme {
        // 从 assets 读取默认配置
        try {
            // If the asset is missing or malformed, an empty DecorationThemeConfig is still
            // labelled "default".
            val config = App.getContext().assets.open("theme/default.json").use { stream ->
                JsonHolder.json.decodeFromString<DecorationThemeConfig>(FileUtils2.readText(stream))
            }
            return Theme.LocalTheme("default", config)
        } catch (e: Exception) {
            e.printStackTrace()
            // 返回空配置
            return Theme.LocalTheme("default", DecorationThemeConfig())
        }
    }

    /**
     * 下载主题资源
     */
    suspend fun downloadRemoteResource(theme: DecorationUsingRemoteThemeBean): Flow<DownloadState> {
        val url = theme.resourceUrl
        val uuid = theme.uuid
        val rootDir = AppFileDirs.InternalFile.getRootDir()

        // 创建主题资源目录
        val themeDir = File(rootDir, "theme_resource")
        if (!themeDir.exists()) {
            themeDir.mkdirs()
        }

        // The zip lives under rootDir/theme_resource, named by uuid only, so versions of one theme
        // share the same zip path.
        val resourceZip = File(themeDir, "${uuid}.zip")

        // 主题资源解压目录
        val resourceDirectory = AppFileDirs.InternalFile.ThemeResourceDir.getThemeResourceFile(theme.version, uuid)

        // 删除已存在的文件
        runCatching {
            // Clears any earlier unpacking so that stale files cannot mix with the new ones.
            // Failures are swallowed.
            resourceDirectory.deleteRecursively()
        }
        FileUtils2.deleteFile(resourceZip)
        // Clean-up happens when this function is called, but the mapping below runs as the
        // returned flow is collected. Download progress is scaled, for example 50 becomes 45 and
        // 100 becomes 90.
        return DownloadApi.download(resourceZip, url).transform { state ->
            when (state) {
                is li.etc.skyhttpclient.DownloadState.Progress -> {
                    // 下载进度：0-90%
                    emit(DownloadState.Progress((state.progress * 0.9f).toInt()))
                }

                is li.etc.skyhttpclient.DownloadState.Completed -> {
                    // 下载完成，开始解压
                    emit(DownloadState.Progress(95))

                    // Extraction runs in the collecting coroutine. An exception here reaches the
                    // collector, and the zip is then left on disk.
                    val zipFile = ZipFile(resourceZip)
                    zipFile.extractAll(resourceDirectory.absolutePath)
                    FileUtils2.deleteFile(resourceZip)
                    // 完成
                    emit(DownloadState.Progress(100))
                    // Sent after the 100% progress and carries the bean, ready to pass to
                    // applyTheme.
                    emit(DownloadState.Success(theme))
                }
            }
        }
    }
}
