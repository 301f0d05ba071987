/*
 * Prefetches an image through the client's pipeline and reports only whether it became available,
 * closing each image reference it gets. fetch retries realFetch every 100 ms while it answers
 * Downloading, which means another call holds the same URL in pendingUrls. realFetch checks the
 * cache, claims the URL, fetches on the dispatcher and releases the URL on every exit.
 */
package com.velvoto.crucio.base.tools.io.loader

import com.facebook.common.references.CloseableReference
import com.facebook.datasource.AbstractDataSource
import com.facebook.imagepipeline.request.ImageRequest
import java.util.Collections
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import unnamed.AppConfigHolder
import unnamed.DataSourceBlocker

class DraweeResourceLoader {

    /**
     * 下载中的 URL 列表
     */
    val pendingUrls = Collections.synchronizedSet(mutableSetOf<String>())

    /**
     * 获取文件
     *
     * @param url      url
     * @param request  请求参数
     * @param dispatcher 下载线程
     * @return 是否下载成功
     */
    suspend fun fetch(
        url: String?,
        request: ImageRequest?,
        level: ImageRequest.RequestLevel?,
        dispatcher: CoroutineDispatcher
    ): Boolean {
        if (url.isNullOrEmpty()) {
            return false
        }
        when (realFetch(url, request, level, dispatcher)) {
            Result.Downloading -> {
                // 下载中，重新执行
                delay(100L)
                // Recursive retry; delay also lets cancellation end the wait.
                return fetch(url, request, level, dispatcher)
            }

            Result.Success -> {
                // ensureActive throws if the caller was cancelled meanwhile, so no result is
                // returned then.
                return coroutineContext.ensureActive().run { true }
            }

            Result.Error -> {
                return coroutineContext.ensureActive().run { false }
            }
        }
    }

    suspend fun realFetch(
        url: String,
        request: ImageRequest?,
        level: ImageRequest.RequestLevel?,
        dispatcher: CoroutineDispatcher
    ): Result {
        // A thrown cache check is printed and yields null, which ?: turns into false.
        val isInCache = withContext(dispatcher) {
            try {
                return@withContext AppConfigHolder.getClient().isInCache(request)
            } catch (e: Throwable) {
                e.printStackTrace()
            }

            return@withContext null
        } ?: false

        if (isInCache) {
            pendingUrls.remove(url)
            return Result.Success
        }

        if (!pendingUrls.add(url)) {
            return Result.Downloading
        }

        // The outer finally releases the URL even if fetchImage throws or the coroutine is
        // cancelled.
        return try { withContext(dispatcher) {
            val dataSource = AppConfigHolder.getClient().fetchImage(request, null, level, null, null)
            // A result already present counts as success without waiting.
            dataSource.result?.let {
                CloseableReference.closeSafely(it as CloseableReference<*>?)
                dataSource.close()
                pendingUrls.remove(url)
                return@withContext Result.Success
            }

            return@withContext try {
                // The awaited reference is closed at once; an Exception is printed and gives
                // Error.
                CloseableReference.closeSafely(DataSourceBlocker.await(dataSource as AbstractDataSource<*>) as CloseableReference<*>?)
                Result.Success
            } catch (e: Exception) {
                e.printStackTrace()
                Result.Error
            } finally {
                pendingUrls.remove(url)
                dataSource.close()
            }
        } } finally { pendingUrls.remove(url) }
    }

    enum class Result {
        Downloading,
        Error,
        Success
    }
}
