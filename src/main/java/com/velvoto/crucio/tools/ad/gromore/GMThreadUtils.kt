/*
 * Shared threading helpers for the ad adapters: a fixed-size thread pool with a bounded queue, a
 * main-looper Handler, and executors backed by the IO and Main coroutine dispatchers.
 * runOnUIThreadByThreadPool chains the pool and the handler, so work hops through a pool thread
 * before it reaches the main thread.
 */
package com.velvoto.crucio.tools.ad.gromore

import android.content.res.Resources
import android.os.Handler
import android.os.Looper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asExecutor
import java.util.concurrent.Callable
import java.util.concurrent.Executor
import java.util.concurrent.Future
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

object GMThreadUtils {
    private const val TASK_QUEUE_MAX_COUNT = 128
    private const val THREAD_KEEP_LIVE_TIME = 30
    private val CPU_COUNT = Runtime.getRuntime().availableProcessors()
    /**
     * Core and maximum sizes are equal, so the pool stays at the larger of the CPU count and 5;
     * for example, 8 cores give 8 threads and 4 cores give 5.
     */
    private val CORE_POOL_SIZE = CPU_COUNT.coerceAtLeast(5)
    val adExecutor: Executor = Dispatchers.IO.asExecutor()
    val uiExecutor: Executor = Dispatchers.Main.asExecutor()

    /**
     * 获取线程池
     */
    private val _threadPoolExecutor = ThreadPoolExecutor(
        CORE_POOL_SIZE,
        CORE_POOL_SIZE,
        THREAD_KEEP_LIVE_TIME.toLong(),
        TimeUnit.SECONDS,
        LinkedBlockingQueue(TASK_QUEUE_MAX_COUNT)
    )

    private val _mainHandler = Handler(Looper.getMainLooper())
    fun px2dip(pxValue: Float): Float {
        val scale = Resources.getSystem().displayMetrics.density
        // A non-positive density falls back to 1 so the division stays finite; for example, 30 px
        // at density 3 returns 10.5.
        val scaleRealy = if (scale <= 0) 1f else scale
        return pxValue / scaleRealy + 0.5f
    }

    /**
     * 执行正常的任务
     */
    fun runOnThreadPool(runnable: Runnable) {
        _threadPoolExecutor.execute(runnable)
    }

    fun <T> runOnThreadPool(callable: Callable<T>): Future<T> {
        return _threadPoolExecutor.submit(callable)
    }

    /**
     * 直接执行主线程里的任务
     */
    fun runOnUIThread(runnable: Runnable) {
        if (Thread.currentThread() == Looper.getMainLooper().thread) {
            runnable.run()
            return
        }

        _mainHandler.post(runnable)
    }

    /**
     * 通过线程池执行主线程里的任务
     */
    fun runOnUIThreadByThreadPool(runnable: Runnable) {
        // Even when called on the main thread, the runnable runs later, after a pool thread posts
        // it.
        _threadPoolExecutor.execute {
            _mainHandler.post(runnable)
        }
    }
}
