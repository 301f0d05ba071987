/*
 * Fetches the Android constants once and stores them in ApiConstantsHolder, which
 * CheckOaidCertUpdate later reads for oaidCert. It copies the splash minimum duration into
 * ResumeSplashInitializer and reports unicornExtra. It then caches the splash ad image in
 * splash_ad under the MD5 of its URL.
 */
package com.velvoto.crucio.base.service

import com.velvoto.crucio.api.AndroidConstantApi
import com.velvoto.crucio.base.initializer.ResumeSplashInitializer
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.single
import li.etc.skyhttpclient.DownloadApi
import unnamed.ApiConstantsHolder
import unnamed.AppFileDirs
import unnamed.DimenUtils
import unnamed.FileUtils2
import unnamed.ServiceTask
import unnamed.SplashKdBean
import unnamed.UnicornReporter
import java.io.File

class ConstantWorker : ServiceTask {
    override suspend fun execute() {
        // If this throws, nothing below runs and no constants are saved.
        val data = AndroidConstantApi.fetchAndroidConstants().single()
        ApiConstantsHolder.saveConstants(data)
        ResumeSplashInitializer.adSplashBackgroundMinDuration = data.adSplashBackgroundMinDuration
        UnicornReporter.reportExtra(data.unicornExtra)

        // 下载广告图
        downloadAdSplashKdImage(data.adSplashKd)
    }

    suspend fun downloadAdSplashKdImage(adSplashKd: SplashKdBean?) {
        adSplashKd ?: return

        val prefix = adSplashKd.imageUrl

        if (prefix.isNullOrEmpty()) {
            return
        }

        val splashAdDir = File(AppFileDirs.InternalFile.getRootDir(), "splash_ad").apply {
            if (!exists()) {
                mkdirs()
            }
        }

        // The same URL always maps to the same file name, so the exists check below skips a repeat
        // download. A changed URL gets a new file.
        val urlMd5 = DimenUtils.md5Hex(prefix)
        val adFile = File(splashAdDir, urlMd5)

        // 删除过期广告图
        if (System.currentTimeMillis() > adSplashKd.expires) {
            FileUtils2.deleteFile(adFile)
            return
        }

        if (adFile.exists()) {
            // 已下载，跳过
            return
        }

        // 每次下载前，都要清理一下余留的无效文件
        val adImageFileDir = File(AppFileDirs.InternalFile.getRootDir(), "splash_ad").apply {
            if (!exists()) {
                mkdirs()
            }
        }
        val time = System.currentTimeMillis()
        adImageFileDir.listFiles()?.forEach { file ->
            if (file.name == ".nomedia") {
                return@forEach
            }

            // 259200000 ms = 3 × 24 × 60 × 60 × 1000, which is three days. lastModified returns 0
            // when the time cannot be read, so such a file counts as old and is deleted.
            val fileTime = time - file.lastModified()
            // 超过 3 天
            if (fileTime > 259200000L) {
                FileUtils2.deleteFile(file)
            }
        }

        // 开始下载
        DownloadApi.download(adFile, prefix).catch { cause ->
            downloadAdSplashKdImageError(adFile, cause)
        }.collect()
    }
}
