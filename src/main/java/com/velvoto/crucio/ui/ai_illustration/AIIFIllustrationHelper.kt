/*
 * Locates, downloads and unpacks cached AI illustration resources (sketch zips, Spine zips, videos
 * and packaged asset zips) under the InternalFile.AiifSpineDir directory. Each public loader first
 * checks whether the keyed resource directory already holds a marker file. If it doesn't, the
 * loader fetches the zip only when none is on disk, extracts it, and reports success purely by
 * whether the directory exists afterwards. The private download and extract helpers delete their
 * outputs on failure, so a later call retries from scratch. prefetch trims the cache, then picks
 * one resource kind per item and calls the matching loader; the find methods read the extracted
 * files.
 */
package com.velvoto.crucio.ui.ai_illustration

import com.facebook.imagepipeline.common.Priority
import com.facebook.imagepipeline.request.ImageRequest
import com.velvoto.crucio.api.base.ApiUrl
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.AIIFCharacterSketchBean as CharacterSketchInfo
import unnamed.AppConfigHolder
import unnamed.AppFileDirs
import unnamed.AppFileDirs.InternalFile
import com.facebook.datasource.DataSources
import com.velvoto.crucio.App
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import li.etc.skyhttpclient.SkyDownloader
import unnamed.md5
import unnamed.toHex
import unnamed.dp

/**
 * AI 插画工具类
 */
object AIIFIllustrationHelper {

    /**
     * Spine 文件集合
     */
    data class SpineFile(val atlasFile: File, val skeletonFile: File)

    /**
     * sketch 文件集合
     */
    data class SketchFile(val webpFile: File, val jsonFile: File)

    /**
     * 查找 resource 目录下的 atlas 和 skel 文件（兼容 zip 内多一层目录的结构）
     */
    fun findSpineFiles(resourceDir: File): SpineFile? {
        if (!resourceDir.exists()) return null

        var atlasFile: File? = null
        var skelFile: File? = null

        var files = resourceDir.listFiles() ?: return null
        /**
         * When the directory holds exactly one entry and it is a folder, the search moves one
         * level down, so resource/pack/a.atlas is found; deeper nesting is not searched.
         */
        if (files.size == 1 && files[0].isDirectory) {
            files = files[0].listFiles() ?: return null
        }

        /**
         * The first file with each suffix wins; with two .atlas files the one listFiles returns
         * first is kept, and java.io.File does not define that order.
         */
        for (file in files) {
            if (atlasFile == null && file.name.endsWith(".atlas")) {
                atlasFile = file
            }
            if (skelFile == null && file.name.endsWith(".skel")) {
                skelFile = file
            }
        }

        /**
         * Both files must be present; only then is the outer directory's modification time
         * refreshed, not that of a nested folder that actually holds the files.
         */
        if (atlasFile == null || !atlasFile.exists() || skelFile == null || !skelFile.exists()) {
            return null
        }
        // 刷新缓存时间
        resourceDir.setLastModified(System.currentTimeMillis())
        return SpineFile(atlasFile, skelFile)
    }

    /**
     * 查找 sketch 目录下的图片和 json 文件（兼容 zip 内多一层目录的结构）
     */
    fun findSketchFiles(resourceDir: File): SketchFile? {
        if (!resourceDir.exists()) return null

        var webpFile: File? = null
        var jsonFile: File? = null

        var files = resourceDir.listFiles() ?: return null
        // Same one-level unwrapping as findSpineFiles, so a zip that packs everything inside a
        // single folder still resolves.
        if (files.size == 1 && files[0].isDirectory) {
            files = files[0].listFiles() ?: return null
        }

        for (file in files) {
            if (webpFile == null && file.name.endsWith(".webp")) {
                webpFile = file
            }
            if (jsonFile == null && file.name.endsWith(".json")) {
                jsonFile = file
            }
        }
        if (webpFile == null || !webpFile.exists() || jsonFile == null || !jsonFile.exists()) {
            return null
        }
        // 刷新缓存时间
        resourceDir.setLastModified(System.currentTimeMillis())
        return SketchFile(webpFile, jsonFile)
    }

    /**
     * 下载并解压 sketch zip
     */
    suspend fun downloadSketch(uuid: String): File? {
        // In prefetch the value passed here is the sketch URL itself, so one string names the
        // cache directory and the zip and is also the download address.
        val resourceDir = InternalFile.AiifSpineDir.getAiifFile(uuid)
        if (resourceDir.exists()) {
            val files = resourceDir.listFiles()
            // An existing directory that is empty or can't be listed returns null at once, without
            // downloading again.
            if (files.isNullOrEmpty()) return null
            // 处理 zip 内可能多一层目录的情况
            val checkFiles = if (files.size == 1 && files[0].isDirectory) {
                files[0].listFiles() ?: emptyArray()
            } else files
            // Only a .json file counts as a finished extraction; a directory without one falls
            // through and is extracted over again.
            if (checkFiles.any { it.name.endsWith(".json") }) {
                return resourceDir
            }
        }

        val zipFile = InternalFile.AiifSpineDir.getZipFile(uuid)
        // A zip left from an earlier run is reused instead of downloaded again.
        if (!zipFile.exists()) {
            withContext(Dispatchers.IO) {
                downloadSketchZip(uuid, zipFile)
            }
        }

        // downloadZip deletes the zip when the download fails, so this existence check is the only
        // failure signal.
        if (!zipFile.exists()) return null

        withContext(Dispatchers.IO) {
            extractSketch(resourceDir, zipFile)
        }
        // extractZip removes the directory when extraction fails, so null is returned in that
        // case.
        return if (resourceDir.exists()) resourceDir else null
    }

    /**
     * 下载并解压 Spine zip
     */
    suspend fun downloadSpine(uuid: String): File? {
        // Uses the same getAiifFile key as downloadSketch, so a sketch and a Spine stored under
        // one key share a directory.
        val resourceDir = InternalFile.AiifSpineDir.getAiifFile(uuid)
        if (resourceDir.exists()) {
            val files = resourceDir.listFiles()
            if (files.isNullOrEmpty()) return null
            // 处理 zip 内可能多一层目录的情况
            val checkFiles = if (files.size == 1 && files[0].isDirectory) {
                files[0].listFiles() ?: emptyArray()
            } else files
            // 检查 Spine 的 atlas 文件是否存在
            if (checkFiles.any { it.name.endsWith(".atlas") }) {
                return resourceDir
            }
        }

        val zipFile = InternalFile.AiifSpineDir.getZipFile(uuid)
        if (!zipFile.exists()) {
            withContext(Dispatchers.IO) {
                downloadSpineZip(uuid, zipFile)
            }
        }

        if (!zipFile.exists()) return null

        withContext(Dispatchers.IO) {
            extractSpine(resourceDir, zipFile)
        }
        return if (resourceDir.exists()) resourceDir else null
    }

    /**
     * 下载视频
     */
    suspend fun downloadVideo(videoUrl: String): File? {
        // The name comes from the md5 hex of the URL, so the same URL always maps to the same file
        // and an earlier download is reused.
        val fileName = "video_" + videoUrl.md5().toHex()
        val videoFile = File(InternalFile.AiifSpineDir.getAiifSpineDir(), fileName)
        if (videoFile.exists()) {
            return videoFile
        }

        withContext(Dispatchers.IO) {
            downloadVideoFile(videoUrl, videoFile)
        }

        return if (videoFile.exists()) videoFile else null
    }

    /**
     * 解压本地 assets 中的 zip 资源到缓存目录
     *
     * @return 解压后的资源目录，失败返回 null
     */
    suspend fun loadAssetZip(uuid: String): File? {
        // The same uuid string is passed to copyAssetZip as the asset path.
        val resourceDir = InternalFile.AiifSpineDir.getAiifFile(uuid)
        if (resourceDir.exists()) {
            val files = resourceDir.listFiles()
            if (files.isNullOrEmpty()) return null
            val checkFiles = if (files.size == 1 && files[0].isDirectory) {
                files[0].listFiles() ?: emptyArray()
            } else files
            if (checkFiles.any { it.name.endsWith(".json") }) {
                return resourceDir
            }
        }

        val zipFile = InternalFile.AiifSpineDir.getZipFile(uuid)
        if (!zipFile.exists()) {
            withContext(Dispatchers.IO) {
                copyAssetZip(zipFile, uuid)
            }
        }

        if (!zipFile.exists()) return null

        withContext(Dispatchers.IO) {
            extractAssetZip(resourceDir, zipFile)
        }
        return if (resourceDir.exists()) resourceDir else null
    }

    /**
     * Fetches exactly one resource per item, in the priority order video, sketch, plain image,
     * Spine. For example, an item with both a sketch URL and a Spine URL only gets the sketch. The
     * image branch runs only when the Spine URL is empty.
     */
    suspend fun prefetch(item: CharacterSketchInfo, preDecode: Boolean) {
        val sketchUrl = item.sketchResourceUrl
        val spineUrl = item.spineResourceUrl
        val imageUuid = item.portraitImageUuid
        val videoUrl = item.internalVideoUrl

        // 清理缓存
        AppFileDirs.trimCache(InternalFile.AiifSpineDir.getAiifSpineDir())
        // Trimming runs before every download, including when the item ends up fetching nothing.
        if (!videoUrl.isNullOrEmpty()) {
            // 有视频：只下载视频
            downloadVideo(videoUrl)
        } else if (!sketchUrl.isNullOrEmpty()) {
            // 有 sketch：只下载 sketch
            downloadSketch(sketchUrl)
        } else if (spineUrl.isNullOrEmpty()) {
            // 有图片：缓存原图
            if (imageUuid.isNullOrEmpty()) return@prefetch
            // A missing uuid, or a URL that can't be built, ends prefetch silently.
            val imageUrl = ApiUrl.Image.buildUrlOn(imageUuid, 480.dp) ?: return@prefetch
            val dataSource = AppConfigHolder.getClient().prefetch(ImageRequest.fromUri(imageUrl), Priority.LOW)
            // Without preDecode the image prefetch is started and not awaited. With it, an IO
            // thread waits for the final result, and any failure is printed rather than thrown.
            if (preDecode) {
                try {
                    withContext(Dispatchers.IO) { DataSources.waitForFinalResult(dataSource) }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } else {
            // 只下载 Spine
            downloadSpine(spineUrl)
        }
    }

    /**
     * Downloads the zip at [url]; a failed download deletes the partial file, so the caller's
     * exists check reports the failure.
     */
    private suspend fun downloadZip(url: String, zipFile: File) {
        // collect() drives the download flow to completion. catch deletes the partial zip and ends
        // the flow normally, so the caller sees no exception.
        SkyDownloader.download(zipFile, url).catch {
            zipFile.delete()
        }.collect()
    }

    /**
     * Unpacks [zipFile] into [resourceDir] and deletes the zip; on a failed extraction the zip and
     * the half-written directory are both removed.
     */
    private fun extractZip(resourceDir: File, zipFile: File) {
        // The target directory is created before zip4j extracts into its absolute path.
        resourceDir.mkdirs()
        try {
            net.lingala.zip4j.ZipFile(zipFile).extractAll(resourceDir.absolutePath)
            // Deleting the zip after success means the next loader call is satisfied by the
            // directory's marker file.
            zipFile.delete()
        } catch (e: Throwable) {
            e.printStackTrace()
            zipFile.delete()
            // Removing both the zip and the directory makes the next call start over with a fresh
            // download.
            resourceDir.deleteRecursively()
        }
    }

    /**
     * The sketch and Spine wrappers delegate unchanged to the shared zip helpers.
     */
    private suspend fun downloadSketchZip(url: String, zipFile: File) = downloadZip(url, zipFile)

    private fun extractSketch(resourceDir: File, zipFile: File) = extractZip(resourceDir, zipFile)

    private suspend fun downloadSpineZip(url: String, zipFile: File) = downloadZip(url, zipFile)

    private fun extractSpine(resourceDir: File, zipFile: File) = extractZip(resourceDir, zipFile)

    private fun extractAssetZip(resourceDir: File, zipFile: File) = extractZip(resourceDir, zipFile)

    /**
     * Errors are printed and swallowed; the caller checks whether the file exists afterwards.
     */
    private suspend fun downloadVideoFile(url: String, videoFile: File) {
        try {
            // Unlike downloadZip, failures here are caught around collect, and the partial file is
            // deleted in the handler.
            SkyDownloader.download(videoFile, url).collect()
        } catch (e: Throwable) {
            e.printStackTrace()
            videoFile.delete()
        }
    }

    /**
     * Copies the packaged asset zip at [assetPath] to [zipFile], replacing any leftover there.
     */
    private fun copyAssetZip(zipFile: File, assetPath: String) {
        // Any leftover file is removed first, so the copy always writes a fresh zip.
        zipFile.delete()
        App.context.assets.open(assetPath).use { input ->
            zipFile.outputStream().use { output ->
                input.copyTo(output)
            }
        }
    }
}
