/*
 * Collects startup tasks in three lists and runs them from start: async tasks in parallel on
 * Dispatchers.IO, sync tasks in order on the calling coroutine, then later tasks in the background
 * on AppScope. Only laterTasks is guarded by a lock, so tasks may add to it while it drains.
 */
package com.velvoto.crucio.initializer.processor

import android.os.SystemClock
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import unnamed.AppScope

class InitializeProcessor2 {
    /**
     * Not synchronized; the async and sync lists should be filled from one thread before start.
     */
    private val asyncTasks = mutableListOf<() -> Unit>()
    private val syncTasks = mutableListOf<() -> Unit>()
    private val laterTasks = mutableListOf<() -> Unit>()

    // 异步初始化
    fun addAsyncTask(task: () -> Unit) {
        asyncTasks.add(task)
    }

    // 同步初始化
    fun addSyncTask(task: () -> Unit) {
        syncTasks.add(task)
    }

    // 稍后初始化
    fun addLaterTask(task: () -> Unit) {
        synchronized(laterTasks) { laterTasks.add(task) }
    }

    fun runTask(task: () -> Unit) {
        task.invoke()
    }

    suspend fun start() {
        val start = SystemClock.uptimeMillis()
        // A failed async task does not cancel its siblings, but awaitAll rethrows its exception,
        // so start throws before later tasks are launched.
        supervisorScope {
            val deferredList = asyncTasks.map { task ->
                async(Dispatchers.IO) {
                    task.invoke()
                }
            }

            // Runs while the async tasks are already going, so both groups overlap.
            syncTasks.forEach { task ->
                task.invoke()
            }

            deferredList.awaitAll()

            // Cleared so a repeated start does not rerun them.
            asyncTasks.clear()
            syncTasks.clear()

            // AppScope is not this supervisorScope, so start returns without waiting for later
            // tasks.
            AppScope.launch {
                // Taking a batch lets a task add to laterTasks without breaking the loop.
                // Tasks added during the run are picked up by the next batch.
                while (true) {
                    val batch = synchronized(laterTasks) { laterTasks.toList().also { laterTasks.clear() } }
                    if (batch.isEmpty()) break
                    batch.forEach { task ->
                        runTask(task)
                    }
                }
            }
        }

        // Measures only the sync and async phase, not the later tasks.
        val diff = SystemClock.uptimeMillis() - start
    }
}
