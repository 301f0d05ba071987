/*
 * Decides whether to open the update screen for an RC or stable build, judged from server
 * constants that are either passed in or read from ApiConstantsHolder. If no prompt is shown, it
 * may download the stable APK in the background over Wi-Fi. Every check stops when safeMode is set
 * or the APK URL is empty, and needs a version code above 41500. RC prompts and non-forced stable
 * prompts are limited to once per 24 hours by timestamps kept in PreferenceStore. When a download
 * finishes, DownloadResultCollector records the file path and clears the stable timestamp, so the
 * next checkStableUpdate sees a valid file and prompts at once.
 */
package com.velvoto.crucio.ui.appupdate

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import com.velvoto.crucio.App
import unnamed.MmkvStore as PreferenceStore
import unnamed.ApiConstantsHolder
import com.velvoto.crucio.service.AppUpdateWorker
import com.velvoto.crucio.service.WorkerManager
import unnamed.ConstantBean as ServiceConstant
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import li.etc.skyhttpclient.DownloadState
import li.etc.skyhttpclient.SkyDownloader
import network.isWifiConnected
import unnamed.AppFileDirs
import unnamed.Worker
import java.io.File

object AppUpdateChecker {

    /**
     * Uses the given constants with no 24-hour limit, and an RC update wins over a stable one. For
     * a stable update the fourth enqueue argument is false when isForceUpdate holds.
     */
    fun checkUpdate(activity: Activity, constant: ServiceConstant): Boolean {
        if (constant.safeMode) {
            return false
        }
        val rcApkUrl = constant.resolveApkUrl()
        if (rcApkUrl.isNullOrEmpty()) {
            return false
        }
        if (hasRcUpdate(constant)) {
            val rcFile = apkFile(constant.rcVersionCode)
            AppUpdateActivity.enqueue(activity, rcFile.absolutePath, rcApkUrl, true, true)
            return true
        }
        val apkUrl = constant.resolveApkUrl()
        if (apkUrl.isNullOrEmpty()) {
            return false
        }
        if (hasStableUpdate(constant)) {
            val apkFile = apkFile(constant.appmarketVersionCode)
            AppUpdateActivity.enqueue(activity, apkFile.absolutePath, apkUrl, !isForceUpdate(constant), false)
            return true
        }
        return false
    }

    fun checkRcUpdate(activity: Activity): Boolean {
        val constant = ApiConstantsHolder.getConstants()
        if (constant.safeMode) {
            return false
        }
        val rcApkUrl = constant.resolveApkUrl()
        if (rcApkUrl.isNullOrEmpty()) {
            return false
        }
        if (isRcChannelUpdate(constant)) {
            val timestamp = PreferenceStore.getInstance().getLong("ignore_rc_update_timestamp", 0L)
            // 1000 * 60 * 60 * 24 is 86,400,000 ms. A prompt stored 10 hours ago returns false
            // here. The default of 0 lets the first check through.
            if (System.currentTimeMillis() - timestamp < 1000 * 60 * 60 * 24) {
                return false
            }
            // The timestamp is written before enqueueing, so showing this prompt suppresses
            // further RC prompts for the next 24 hours.
            PreferenceStore.getInstance().putLong("ignore_rc_update_timestamp", System.currentTimeMillis())
            val rcFile = apkFile(constant.rcVersionCode)
            AppUpdateActivity.enqueue(activity, rcFile.absolutePath, rcApkUrl, true, true)
            return true
        }
        return false
    }

    fun checkStableUpdate(activity: Activity): Boolean {
        val constant = ApiConstantsHolder.getConstants()
        if (constant.safeMode) {
            return false
        }
        val apkUrl = constant.resolveApkUrl()
        if (apkUrl.isNullOrEmpty()) {
            return false
        }
        val apkFile = apkFile(constant.appmarketVersionCode)
        // A forced update skips both the 24-hour limit and the check for an already downloaded
        // file.
        if (isForceUpdate(constant)) {
            AppUpdateActivity.enqueue(activity, apkFile.absolutePath, apkUrl, false, false)
            return true
        }
        if (hasStableUpdate(constant)) {
            val timestamp = PreferenceStore.getInstance().getLong("ignore_update_timestamp", 0L)
            if (System.currentTimeMillis() - timestamp < 1000 * 60 * 60 * 24) {
                return false
            }
            PreferenceStore.getInstance().putLong("ignore_update_timestamp", System.currentTimeMillis())

            // "download_update_file" is written only when a download completes. A file at this
            // path with no matching record is not offered.
            val fileExistsAndValid = apkFile.exists() && apkFile.absolutePath == PreferenceStore.getInstance().getString("download_update_file", null)

            if (fileExistsAndValid) {
                AppUpdateActivity.enqueue(activity, apkFile.absolutePath, apkUrl, true, false)
                return true
            }
            // A null ConnectivityManager or a non-Wi-Fi network means nothing is downloaded. This
            // branch returns false either way, because no prompt is shown.
            val manager = App.getContext().applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            val isWifiNetwork = manager != null && manager.isWifiConnected()
            if (isWifiNetwork) {
                val task = AppUpdateWorker(apkUrl, apkFile.absolutePath)
                WorkerManager.execute(object : Worker {
                    override suspend fun execute() = task.run()
                })
            }
        }
        return false
    }

    /**
     * Returns early if the target file already exists. Otherwise it empties the whole update
     * directory, removing APKs of other versions, before downloading. Errors are swallowed by
     * catch, so a failed download leaves no record in PreferenceStore.
     */
    suspend fun backgroundDownload(url: String, filePath: String) {
        // 文件已存在则不再下载
        val file = File(filePath)
        if (file.exists()) {
            return
        }
        // 创建文件夹
        updateDir().deleteRecursively() // 清空apk目录
        updateDir().mkdirs()
        // 开始下载
        SkyDownloader.download(file, url)
            .flowOn(Dispatchers.IO)
            .catch { }
            .collect(DownloadResultCollector)
    }

    fun isRcChannelUpdate(constant: ServiceConstant) = constant.inRcChannel && hasRcUpdate(constant)

    /**
     * Compares leastVersionCode, not appmarketVersionCode, against 41500.
     */
    fun isForceUpdate(constant: ServiceConstant) = constant.leastVersionCode > 41500

    fun hasStableUpdate(constant: ServiceConstant) = constant.appmarketVersionCode > 41500

    fun hasRcUpdate(constant: ServiceConstant) = constant.rcVersionCode > 41500

    /** The directory update APKs are downloaded to (as the home page's rc update uses). */
    private fun updateDir(): File = File(AppFileDirs.ExternalCache.getRootDir(), "update_app")

    /** The APK file of one version code, named after it (e.g. 54300.apk). */
    private fun apkFile(versionCode: Int): File = File(updateDir(), "$versionCode.apk")

    /**
     * Only a Completed state changes anything. Removing "ignore_update_timestamp" makes it read as
     * 0 again, so the stable 24-hour limit no longer blocks the next check.
     */
    private object DownloadResultCollector : FlowCollector<DownloadState> {
        override suspend fun emit(value: DownloadState) {
            if (value is DownloadState.Completed) {
                PreferenceStore.getInstance().putString("download_update_file", value.file.absolutePath)
                PreferenceStore.getInstance().remove("ignore_update_timestamp")
            }
        }
    }
}
