/*
 * Builds the thumbnail or image that goes with a share of a cover, identified by its UUID, and
 * returns it through cold flows that do nothing until collected. For pengyouquan, weixin and
 * weibo, findLocalCoverFile checks each cover size in turn through getEncodedCacheKey2 and
 * getCachedFile until it finds a file that exists; prepareLocalCoverFile then scales that file to
 * 120 by 120 and saves it as a JPEG at quality 90 in the share cache. For qq and qzone, a remote
 * cover URL is emitted instead, and any other channel gets Uri.EMPTY. The mini-program path uses
 * the same lookup and emits a saved file path, or an empty string.
 */
package com.velvoto.crucio.ui.share

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.core.net.toUri
import source.b_2
import com.facebook.imagepipeline.cache.p_2
import com.facebook.imagepipeline.request.ImageRequest
import com.velvoto.crucio.App
import d3.a_2
import f5.c_2
import f5.w_2
import unnamed.FileUtils2 as FileUtils
import app.ui.drawable.BitmapScaler
import app.image.ImageUrlBuilder as ImageUrlHelper
import unnamed.BitmapSaver
import li.etc.kotlinext.coroutines.flow.FlowBitmap
import li.etc.skyshare.tools.ShareTools
import app.storage.AppStorage
import java.io.File
import java.io.FileInputStream
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.single

object ShareCommonTools {
    fun getEncodedCacheKey2(request: ImageRequest): a_2 {
        return p_2.f().d(request, false)
    }

    /**
     * 分享缩略图：朋友圈、微信、微博从Fresco本地缓存生成缩略图，QQ、QQ空间使用网络图片地址
     */
    suspend fun getCoverThumbUri(shareChannel: String?, coverUuid: String?) = flow {
        // A null or empty UUID emits Uri.EMPTY and stops before any cache lookup.
        if (coverUuid.isNullOrEmpty()) {
            emit(Uri.EMPTY)
            return@flow
        }
        when (shareChannel) {
            "pengyouquan", "weixin", "weibo" -> {
                // single() needs the inner flow to emit exactly one value; prepareLocalCoverFile
                // emits one Uri or throws, and a throw reaches the collector.
                emit(prepareLocalCoverFile(coverUuid).single())
            }
            "qq", "qzone" -> {
                // A URL is built for size 300 and no local file is read.
                val smallCoverUrl = ImageUrlHelper.Cover.buildImageUrl(coverUuid, 300)
                if (!smallCoverUrl.isNullOrEmpty()) {
                    emit(smallCoverUrl.toUri())
                } else {
                    emit(Uri.EMPTY)
                }
            }
            else -> emit(Uri.EMPTY)
        }
    }

    /**
     * 从fresco缓存获取cacheFile
     */
    fun getCachedFile(cacheKey: a_2, request: ImageRequest): File? {
        // The request's sourceFile is returned unless both cache checks below pass.
        var cacheFile = request.sourceFile
        val mainFileCache = (w_2.m().g().get() as c_2).d()
        val resource = mainFileCache.c(cacheKey)
        val isInStared = mainFileCache.f(cacheKey)
        if (isInStared && resource != null) {
            cacheFile = (resource as b_2).d()
        }
        return cacheFile
    }

    /**
     * 查找本地的缓存，返回可用的图片缓存
     */
    private fun findLocalCoverFile(coverUuid: String): File? {
        // Sizes are tried in the order getCoverSizes returns them, and the first file that exists
        // wins, so that order decides the resolution used.
        for (size in ImageUrlHelper.Cover.getCoverSizes()) {
            val coverUrl = ImageUrlHelper.Cover.buildImageUrl(coverUuid, size)
            if (coverUrl.isNullOrEmpty()) {
                continue
            }
            // fromUri may return null, and that size is then skipped.
            val request = ImageRequest.fromUri(coverUrl) ?: continue
            val cacheKey = getEncodedCacheKey2(request)
            val localFile = getCachedFile(cacheKey, request)
            if (localFile != null && localFile.exists()) {
                return localFile
            }
        }
        return null
    }

    /**
     * 生成本地的分享缩略图，返回缩略图文件的Uri
     */
    private suspend fun prepareLocalCoverFile(coverUuid: String): Flow<Uri> {
        return flow {
            val localFile = findLocalCoverFile(coverUuid)

            if (localFile == null || !localFile.exists()) {
                emit(Uri.EMPTY)
                return@flow
            }

            val thumbnailFile = AppStorage.ExternalCache.ShareCache.getThumbnailFile()
            // runCatching catches any failure in decoding, scaling or saving, including the !! on
            // a null decode. A failure, or a null result from save, is rethrown as a
            // NullPointerException.
            val thumbBitmap = runCatching {
                val fileInputStream = FileInputStream(localFile)
                val resizedBitmap = try {
                    val bitmap = BitmapFactory.decodeStream(fileInputStream)!!
                    BitmapScaler.scale(bitmap, 120, 120, false)
                } finally {
                    // The finally block closes the stream even when decoding or scaling throws.
                    FileUtils.closeQuietly(fileInputStream)
                }
                BitmapSaver.save(resizedBitmap, Bitmap.CompressFormat.JPEG, 90, thumbnailFile.absolutePath)
            }.getOrNull() ?: throw NullPointerException("thumbBitmap file null")
            emit(thumbBitmap.toUri())
        }
    }

    /**
     * 生成本地的小程序分享图片，返回图片的文件路径
     */
    suspend fun prepareLocalCoverMiniProgramFilePath(coverUuid: String): Flow<String> {
        return flow {
            val localFile = findLocalCoverFile(coverUuid)

            if (localFile == null || !localFile.exists()) {
                // An empty string means no cached cover was found, matching Uri.EMPTY above.
                emit("")
                return@flow
            }

            // Waits for the single bitmap that loadBitmap's flow emits.
            val localCoverBitmap = FlowBitmap.loadBitmap(App.getContext(), localFile.toUri()).single()

            val filePath = ShareTools.saveBitmap(
                AppStorage.ExternalCache.ShareCache.getMiniProgramImageFile(),
                localCoverBitmap
            ).single()

            emit(filePath)
        }
    }
}
