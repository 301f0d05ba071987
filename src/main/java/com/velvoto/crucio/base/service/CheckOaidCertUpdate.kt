/*
 * Keeps the stored OAID certificate in step with the version named in the server constants. Each
 * version is read by cutting the package name's length off the front of a file name and parsing
 * the rest as an Int; any failure gives -1. A newer server version wipes the certificate directory
 * and downloads a single file, and download errors are handed to checkOaidCertUpdateError.
 */
package com.velvoto.crucio.base.service

import com.velvoto.crucio.App
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import li.etc.skyhttpclient.DownloadApi
import unnamed.ApiConstantsHolder
import unnamed.AppFileDirs
import unnamed.ServiceTask
import java.io.File

class CheckOaidCertUpdate : ServiceTask {
    override suspend fun execute() {
        // 本地 OAID 证书版本
        val versionLocal = AppFileDirs.InternalFile.CertDir.getCertDir().listFiles()?.firstOrNull()?.name?.let { fileName ->
            runCatching {
                val packageName = App.context.packageName
                // Only the first listed file is read, and its first packageName.length characters
                // are dropped without being compared. For example, a file named <package>7 yields
                // "7", so the version is 7. A name shorter than the package throws, and that is
                // caught as -1.
                val fileVersion = fileName.substring(startIndex = packageName.length, endIndex = fileName.length)
                fileVersion.toIntOrNull() ?: -1
            }.getOrElse {
                -1
            }
        } ?: -1

        // 服务端 OAID 证书版本
        val versionServer = runCatching {
            val oaidCert = ApiConstantsHolder.getConstants().oaidCert
            oaidCert?.let {
                val packageName = App.context.packageName
                val fileVersion = oaidCert.substring(packageName.length, oaidCert.length)
                fileVersion.toIntOrNull() ?: -1
            } ?: -1
        }.getOrElse {
            -1
        }

        // Equal versions skip the download. A missing or unparsable server value (-1) never
        // downloads, because the local version is at least -1.
        if (versionServer <= versionLocal) {
            return
        }

        // 删除旧的证书目录
        runCatching {
            AppFileDirs.InternalFile.CertDir.getCertDir().deleteRecursively()
        }

        val remoteUrl = "https://asset.cdn.example/crucio/sdk/oaid/com.velvoto.crucio${versionServer}"
        // Naming the file packageName plus the version matches the parsing above, so the next run
        // reads versionServer back as the local version.
        val saveFile = File(AppFileDirs.InternalFile.CertDir.getCertDir(), "${App.context.packageName}${versionServer}")
        DownloadApi.download(saveFile, remoteUrl).catch { cause ->
            checkOaidCertUpdateError(cause)
        }.collect()
    }
}
