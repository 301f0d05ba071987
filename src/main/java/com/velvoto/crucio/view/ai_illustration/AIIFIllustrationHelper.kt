/*
 * Caches character illustration resources locally and finds the usable files inside them. Sketch
 * and spine zips are downloaded, or copied from app assets, to a path from ResourcePaths. Each zip
 * is extracted into a resource directory for its url and then deleted, and later calls reuse that
 * directory if it already holds the expected file type. The find methods scan a directory, going
 * one level deeper when it holds a single folder, and return the matched file pair.
 * prefetchCharacterSketch picks one resource per character in the order video, sketch, spine,
 * image, and uses the image pipeline only for plain images.
 */
package com.velvoto.crucio.view.ai_illustration

import com.facebook.datasource.DataSource
import com.facebook.datasource.DataSources
import com.facebook.imagepipeline.common.Priority
import com.facebook.imagepipeline.request.ImageRequest
import com.velvoto.crucio.App
import com.velvoto.crucio.network.api.base.ApiUrl
import image.DraweeControllerHelper
import files.CacheStore
import unnamed.DimensionUtils
import model.CharacterSketch
import storage.cache.illustration.ResourcePaths
import li.etc.skyhttpclient.SkyDownloader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.lastOrNull
import java.io.File

object AIIFIllustrationHelper {
    /**
     * Holds the first .webp and first .json file that findSketchFiles finds in an extracted sketch
     * directory.
     */
    data class SketchFile(
        val webpFile: File,
        val jsonFile: File
    )

    /**
     * Holds the first .atlas and first .skel file that findSpineFiles finds in an extracted spine
     * directory.
     */
    data class SpineFile(
        val atlasFile: File,
        val skeletonFile: File
    )

    /**
     * Returns the extracted sketch directory for a zip url, or null. A cache hit needs a .json
     * file at the top level or inside a single subdirectory. A directory that exists but is empty
     * returns null at once, without downloading again.
     */
    suspend fun downloadSketch(url: String): File? {
        val resourceDirectory = ResourcePaths.getResourceDirectory(url)

        if (resourceDirectory.exists()) {
            val rootFiles = resourceDirectory.listFiles()
            // listFiles gives null when the path is not a directory or cannot be read, so both
            // that case and an empty listing end here.
            if (rootFiles.isNullOrEmpty()) {
                return null
            }
            // 解压后可能只有一层子目录
            val hasExtractedFile = if (rootFiles.size == 1 && rootFiles.first().isDirectory) {
                rootFiles.first().listFiles().orEmpty().any { it.name.endsWith(".json") }
            } else {
                rootFiles.any { it.name.endsWith(".json") }
            }
            if (hasExtractedFile) {
                return resourceDirectory
            }
        }

        /**
         * A zip already on disk is extracted as is. Otherwise it is downloaded first on the IO
         * dispatcher.
         */
        val resourceFile = ResourcePaths.getZipFile(url)
        if (!resourceFile.exists()) {
            withContext(Dispatchers.IO) {
                // collect runs the download flow to completion and ignores what it emits. On an
                // error the partial zip is deleted, so the check below returns null.
                SkyDownloader.download(url, resourceFile).catch {
                    CacheStore.delete(resourceFile)
                }.collect()
            }
        }

        if (!resourceFile.exists()) {
            return null
        }

        /**
         * On success only the extracted directory is kept. On failure both the zip and the
         * directory are removed, so the next call does not mistake partial contents for a cache
         * hit.
         */
        withContext(Dispatchers.IO) {
            resourceDirectory.mkdirs()
            try {
                net.lingala.zip4j.ZipFile(resourceFile).extractAll(resourceDirectory.absolutePath)
                CacheStore.delete(resourceFile)
            } catch (e: Throwable) {
                e.printStackTrace()
                CacheStore.delete(resourceFile)
                CacheStore.delete(resourceDirectory)
            }
        }

        /**
         * The failure path deletes the directory, so a failed extraction ends in null here.
         */
        return if (resourceDirectory.exists()) resourceDirectory else null
    }

    /**
     * Follows the same cache, download and extract steps as downloadSketch, but a cache hit needs
     * an .atlas file instead of a .json file.
     */
    suspend fun downloadSpine(url: String): File? {
        val resourceDirectory = ResourcePaths.getResourceDirectory(url)

        if (resourceDirectory.exists()) {
            val rootFiles = resourceDirectory.listFiles()
            if (rootFiles.isNullOrEmpty()) {
                return null
            }
            // If extraction produced one wrapping folder, its contents are checked instead of the
            // root listing.
            val files = if (rootFiles.size == 1 && rootFiles.first().isDirectory) {
                rootFiles.first().listFiles().orEmpty()
            } else {
                rootFiles
            }
            val hasAtlas = files.any { it.name.endsWith(".atlas") }
            if (hasAtlas) {
                return resourceDirectory
            }
        }

        val resourceFile = ResourcePaths.getZipFile(url)
        if (!resourceFile.exists()) {
            withContext(Dispatchers.IO) {
                SkyDownloader.download(url, resourceFile).catch {
                    CacheStore.delete(resourceFile)
                }.collect()
            }
        }

        if (!resourceFile.exists()) {
            return null
        }

        withContext(Dispatchers.IO) {
            resourceDirectory.mkdirs()
            try {
                net.lingala.zip4j.ZipFile(resourceFile).extractAll(resourceDirectory.absolutePath)
                CacheStore.delete(resourceFile)
            } catch (e: Throwable) {
                e.printStackTrace()
                CacheStore.delete(resourceFile)
                CacheStore.delete(resourceDirectory)
            }
        }

        return if (resourceDirectory.exists()) resourceDirectory else null
    }

    /**
     * A video is a single file with no extraction, and an existing file is returned without
     * checking its contents. lastOrNull collects the whole download flow. Any error is caught and
     * the partial file deleted, which makes the result null.
     */
    suspend fun downloadVideo(url: String): File? {
        val resourceFile = ResourcePaths.getVideoFile(url)
        if (resourceFile.exists()) {
            return resourceFile
        }

        withContext(Dispatchers.IO) {
            try {
                SkyDownloader.download(url, resourceFile).lastOrNull()
            } catch (e: Throwable) {
                e.printStackTrace()
                CacheStore.delete(resourceFile)
            }
        }

        return if (resourceFile.exists()) resourceFile else null
    }

    /**
     * Runs blocking file IO on the caller's thread and returns null unless both a .webp and a
     * .json file are found. On success it also touches the directory's modification time, so that
     * time shows the last successful lookup.
     */
    fun findSketchFiles(resourceDirectory: File): SketchFile? {
        if (!resourceDirectory.exists() || resourceDirectory.listFiles().isNullOrEmpty()) {
            return null
        }

        val files = if (resourceDirectory.listFiles().orEmpty().size == 1 && resourceDirectory.listFiles().orEmpty().first().isDirectory) {
            resourceDirectory.listFiles().orEmpty().first().listFiles().orEmpty()
        } else {
            resourceDirectory.listFiles().orEmpty()
        }

        var webpFile: File? = null
        var jsonFile: File? = null

        // The first match for each extension in listing order wins. listFiles order is not
        // defined, so with several .webp files the one picked is unspecified.
        for (file in files) {
            if (webpFile == null && file.name.endsWith(".webp")) {
                webpFile = file
            }
            if (jsonFile == null && file.name.endsWith(".json")) {
                jsonFile = file
            }
        }

        if (webpFile != null && webpFile.exists() && jsonFile != null && jsonFile.exists()) {
            resourceDirectory.setLastModified(System.currentTimeMillis())
            return SketchFile(webpFile, jsonFile)
        }

        return null
    }

    /**
     * Works like findSketchFiles but pairs an .atlas file with a binary .skel skeleton. A .json
     * skeleton is not matched, so such a directory returns null.
     */
    fun findSpineFiles(resourceDirectory: File): SpineFile? {
        if (!resourceDirectory.exists() || resourceDirectory.listFiles().isNullOrEmpty()) {
            return null
        }

        val files = if (resourceDirectory.listFiles().orEmpty().size == 1 && resourceDirectory.listFiles().orEmpty().first().isDirectory) {
            resourceDirectory.listFiles().orEmpty().first().listFiles().orEmpty()
        } else {
            resourceDirectory.listFiles().orEmpty()
        }

        var atlasFile: File? = null
        var skeletonFile: File? = null

        for (file in files) {
            if (atlasFile == null && file.name.endsWith(".atlas")) {
                atlasFile = file
            }
            if (skeletonFile == null && file.name.endsWith(".skel")) {
                skeletonFile = file
            }
        }

        if (atlasFile != null && atlasFile.exists() && skeletonFile != null && skeletonFile.exists()) {
            resourceDirectory.setLastModified(System.currentTimeMillis())
            return SpineFile(atlasFile, skeletonFile)
        }

        return null
    }


    /**
     * Runs the sketch cache and extract steps, but the zip comes from the app's bundled assets
     * instead of the network. assetZipPath serves both as the asset name and as the ResourcePaths
     * cache key.
     */
    suspend fun loadAssetZip(assetZipPath: String): File? {
        val loadedSketchDirFile = ResourcePaths.getResourceDirectory(assetZipPath)
        if (loadedSketchDirFile.exists()) {
            val rootFiles = loadedSketchDirFile.listFiles()
            if (rootFiles.isNullOrEmpty()) {
                return null
            }
            val hasExtractedFile = if (rootFiles.size == 1 && rootFiles.first().isDirectory) {
                rootFiles.first().listFiles().orEmpty().any { item ->
                    item.name.endsWith(".json")
                }
            } else {
                rootFiles.any { it.name.endsWith(".json") }
            }
            if (hasExtractedFile) {
                return loadedSketchDirFile
            }
        }

        val loadedSketchFile = ResourcePaths.getZipFile(assetZipPath)
        if (!loadedSketchFile.exists()) {
            withContext(Dispatchers.IO) {
                // Any stale file is cleared before the asset is copied in. The open and copy are
                // outside a try, so a missing asset throws to the caller.
                CacheStore.delete(loadedSketchFile)
                loadedSketchFile.createNewFile()
                App.context.assets.open(assetZipPath).use { input ->
                    loadedSketchFile.outputStream().use { output ->
                        input.copyTo(output)
                    }
                }
            }
        }

        if (!loadedSketchFile.exists()) {
            return null
        }

        withContext(Dispatchers.IO) {
            loadedSketchDirFile.mkdirs()
            try {
                val zipFile = net.lingala.zip4j.ZipFile(loadedSketchFile)
                zipFile.extractAll(loadedSketchDirFile.absolutePath)
                CacheStore.delete(loadedSketchFile)
            } catch (e: Throwable) {
                e.printStackTrace()
                CacheStore.delete(loadedSketchFile)
                CacheStore.delete(loadedSketchDirFile)
            }
        }

        return if (loadedSketchDirFile.exists()) loadedSketchDirFile else null
    }

    /**
     * Downloads only the first non-empty resource kind and discards the returned file.
     * ResourcePaths.prepare runs before any path is used. sync affects only the image branch,
     * because the download branches always suspend until they finish.
     */
    suspend fun prefetchCharacterSketch(characterSketch: CharacterSketch, sync: Boolean) {
        val characterImage = characterSketch.image
        val characterSpine = characterSketch.spineUrl
        val zipUrl = characterSketch.sketchUrl
        val videoUrl = characterSketch.videoUrl

        ResourcePaths.prepare()

        if (!videoUrl.isNullOrEmpty()) {
            downloadVideo(videoUrl)
        } else if (!zipUrl.isNullOrEmpty()) {
            downloadSketch(zipUrl)
        } else if (!characterSpine.isNullOrEmpty()) {
            downloadSpine(characterSpine)
        } else if (!characterImage.isNullOrEmpty()) {
            // The image is requested at 480dp converted to pixels for this device. A null url ends
            // the prefetch with nothing fetched.
            val vectorImageUrl = ApiUrl.Image.getImageUrl(characterImage, DimensionUtils.dpToPx(480))
            if (vectorImageUrl == null) {
                return
            }
            val prefetchHistoryImageDataSource = prefetchImage(vectorImageUrl)
            if (sync) {
                try {
                    // waitForFinalResult blocks the current thread until the data source finishes.
                    // Any failure is printed and swallowed, so the prefetch never throws here.
                    DataSources.waitForFinalResult(prefetchHistoryImageDataSource)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Builds a request from the url and passes it to the pipeline's B with a null second argument
     * and Priority.LOW. The returned data source lets callers wait on it, as the sync path does,
     * or ignore it.
     */
    fun prefetchImage(url: String): DataSource<Void> {
        val imageRequest = ImageRequest.fromUri(url)
        return DraweeControllerHelper.getImagePipeline().B(imageRequest, null, Priority.LOW)
    }

    /**
     * 没有 sketch 和 spine 地址时，预加载角色图片
     */
    fun prefetchMissingImage(characterSketch: CharacterSketch) {
        // Unlike prefetchCharacterSketch, videoUrl is not checked, so a character with both a
        // video and an image still reaches the image branch.
        val characterImage = characterSketch.image
        val zipUrl = characterSketch.sketchUrl
        val spineUrl = characterSketch.spineUrl
        if (!zipUrl.isNullOrEmpty()) {
            return
        }
        if (!spineUrl.isNullOrEmpty()) {
            return
        }
        if (!characterImage.isNullOrEmpty()) {
            val vectorImageUrl = ApiUrl.Image.getImageUrl(characterImage, DimensionUtils.dpToPx(480))
            if (vectorImageUrl != null) {
                val imageRequest = ImageRequest.fromUri(vectorImageUrl)
                if (!DraweeControllerHelper.getImagePipeline().t(imageRequest)) {
                    DraweeControllerHelper.getImagePipeline().y(imageRequest, null)
                }
            }
        }
    }
}
