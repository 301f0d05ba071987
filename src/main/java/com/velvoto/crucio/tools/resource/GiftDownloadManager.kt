/*
 * Fetches a URL into its cache file in the background and skips the fetch when that file already
 * exists. execute launches on AppScope and runs the download flow on the lazily created
 * dispatcher. Any failure is caught and printed and never reaches the caller.
 */
package com.velvoto.crucio.tools.resource

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

import li.etc.skyhttpclient.SkyDownloader


import storage.CacheFiles
import unnamed.AppScope

object GiftDownloadManager {
    // 内部并行度为 1
    private val dispatcher by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        Dispatchers.IO.limitedParallelism(1)
    }

    private suspend fun download(url: String) = flow<Unit> {
        // An empty URL throws here. The catch in execute prints the error, so nothing is fetched.
        if (url.isNullOrEmpty()) throw NullPointerException()
        val file = CacheFiles.fileFor(url)

        if (file.exists()) {
            emit(Unit)
            return@flow
        }

        // collect() drains the download flow, so the file is written before Unit is emitted.
        SkyDownloader.download(file, url).collect()
        emit(Unit)
    }

    fun execute(url: String) {
        AppScope.launch {
            download(url)
                .flowOn(dispatcher)
                .catch { it.printStackTrace() }
                .collect()
        }
    }
}
