/*
 * Background worker that fetches Android constants, saves them, passes two of their values to
 * splash and install-tracking code, then keeps the cached default splash image in step: an expired
 * ad's image is deleted, and a missing one is downloaded after old files are pruned.
 */
package com.velvoto.crucio.service

import unnamed.SplashKdBean as AdInfo2
import analytics2.InstallTracker
import unnamed.ApiConstantsHolder as ServiceConfigManager
import app.storage.AppStorage
import com.velvoto.crucio.base.initializer.ResumeSplashInitializer
import com.velvoto.crucio.api.AndroidConstantApi
import unnamed.FileUtils2 as FileUtils
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.single
import li.etc.skyhttpclient.SkyDownloader

class ConstantWorker : WorkerManager.Worker {
    override suspend fun doWork() {
        // single() throws on an empty or multi-value flow, so doWork fails before anything is
        // saved.
        val response = AndroidConstantApi.fetchAndroidConstants()
            .single()

        ServiceConfigManager.saveConstants(response)
        ResumeSplashInitializer.adSplashBackgroundMinDuration = response.adSplashBackgroundMinDuration
        InstallTracker.reportUnicornExtra(response.unicornExtra)

        // 下载默认插屏图片
        downloadAdSplashKdImage(response.adSplashKd)
    }

    private suspend fun downloadAdSplashKdImage(adSplashKd: AdInfo2?) {
        if (adSplashKd == null) {
            return
        }
        val imageUrl = adSplashKd.imageUrl
        if (imageUrl.isNullOrEmpty()) {
            return
        }
        // 图片对应的本地文件
        val target = AppStorage.InternalFile.SplashAdDir.getSplashAdFile(imageUrl)

        // expires is read as epoch milliseconds, since it is compared with currentTimeMillis.
        if (System.currentTimeMillis() > adSplashKd.expires) {
            // 删除超过有效期的文件
            FileUtils.deleteFile(target)
            return
        }

        // 图片已下载
        if (target.exists()) {
            return
        }

        val downloadDir = AppStorage.InternalFile.SplashAdDir.getSplashAdDir()
        val currentTime = System.currentTimeMillis()

        // 删除超过3天的文件
        downloadDir.listFiles()?.forEach {
            // 259200000 ms is 3 days; the .nomedia marker is never pruned.
            if (it.name != ".nomedia" && currentTime - it.lastModified() > 259200000L) {
                FileUtils.deleteFile(it)
            }
        }

        // 下载文件
        SkyDownloader.download(target, imageUrl).catch {
            // 下载失败时删除文件
            FileUtils.deleteFile(target)
        }.collect()
    }
}
