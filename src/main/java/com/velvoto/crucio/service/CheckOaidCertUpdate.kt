/*
 * Worker task that replaces the stored OAID certificate when app config names a newer version,
 * deleting the old directory before downloading the new file.
 */
package com.velvoto.crucio.service

import com.velvoto.crucio.App
import com.velvoto.crucio.tools.oaid.OaidCertHelper
import app.dto.AppConfig
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import li.etc.skyhttpclient.SkyDownloader
import storage.OaidStorage

class CheckOaidCertUpdate : WorkerManager.WorkerTask {

    override suspend fun execute() {
        val certStoreDir = OaidStorage.OaidCertStore.CertDirectory.getDirectory()
        val currentVerName = certStoreDir.listFiles()?.firstOrNull()?.name
        // Versions are the digits after a package-name-length prefix; e.g. package name plus "7"
        // gives 7, and missing or unparsable names give -1.
        val currentVersion = runCatching { currentVerName?.substring(App.context.packageName.length)?.toIntOrNull() ?: -1 }.getOrDefault(-1)
        val newVersion = runCatching { AppConfig.getConfig().oaidCertName?.substring(App.context.packageName.length)?.toIntOrNull() ?: -1 }.getOrDefault(-1)
        if (newVersion <= currentVersion) {
            return
        }
        // 存在新版本证书，移除旧证书
        OaidStorage.OaidCertStore.CertDirectory.getDirectory().deleteRecursively()
        val url = OaidCertHelper.getDownloadUrl(newVersion)
        // 新版本证书的下载存放位置
        val storeFile = OaidStorage.OaidCertStore.CertDirectory.getCertFile(App.context, newVersion)
        // Download errors are caught and dropped, so the task itself does not fail.
        SkyDownloader.download(url, storeFile)
            .catch { }
            .collect()
    }
}
