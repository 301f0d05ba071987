package com.velvoto.crucio.service

import com.velvoto.crucio.ui.appupdate.AppUpdateChecker
import kotlinx.coroutines.runBlocking

class AppUpdateWorker(
    private val url: String?,
    private val filePath: String
) : Runnable {
    override fun run() {
        if (url.isNullOrEmpty()) {
            "AppUpdateWorker 缺字段 url = $url"
            return
        }

        // Blocks the calling thread until the download returns, so run this worker off the main
        // thread.
        runBlocking {
            "AppUpdateWorker 开始下载 url = $url"
            AppUpdateChecker.backgroundDownload(url, filePath)
        }
    }
}
