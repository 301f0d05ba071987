/*
 * Runs workers one at a time on a background IO scope. execute() registers a worker under the
 * mutex and sends it to the channel. One consumer coroutine, started in init, receives each
 * worker, runs it, and then unregisters every worker of that class. While a worker of a class is
 * registered, whether queued or still running, execute() logs and drops new workers of the same
 * class.
 */
package com.velvoto.crucio.service

import android.util.Log
import java.util.Collections
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import com.velvoto.crucio.base.service.DecorationCheckCurrentTheme
import com.velvoto.crucio.base.service.HotHintWorker
import com.velvoto.crucio.base.service.OpSlotTagIconsWorker

/**
 * 使用 Channel 实现队列，Worker 按顺序逐个执行。
 */
object WorkerManager {
    /**
     * SupervisorJob keeps one failed child coroutine from cancelling the consumer loop or other
     * execute() launches.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val mutex = Mutex()
    private val channel = Channel<unnamed.Worker>(Int.MAX_VALUE)
    /**
     * Registry of queued or running workers; the mutex makes the check-then-add in execute()
     * atomic with the removal below.
     */
    private val workers = Collections.synchronizedList(mutableListOf<unnamed.Worker>())

    init {
        scope.launch {
            while (currentCoroutineContext().isActive) {
                // 这里的 receive 也是 suspend 的，队列为空时，将会 suspend 等待
                val worker = channel.receive()
                // The class is captured before running so that the removal afterwards matches by
                // type, not by instance.
                val workerClass = worker.javaClass

                try {
                    // 串行执行 Worker
                    worker.execute()
                } catch (e: Exception) {
                    // Only Exception is caught, so one failing worker does not stop the loop from
                    // taking the next one.
                    e.printStackTrace()
                }

                // 删除 Worker
                mutex.withLock {
                    workers.removeIf {
                        // 不判断 equal，只比较 class
                        it.javaClass == workerClass
                    }
                }
            }

            // 在 Manager 停止时，关闭 Channel
            channel.close()
        }
    }

    fun execute(worker: unnamed.Worker) {
        scope.launch {
            mutex.withLock {
                // 同一类型的 Worker 在队列中只保留一个
                if (workers.any { it.javaClass == worker.javaClass }) {
                    Log.e("WorkerManager", "execute 已存在相同的 Work ${worker.javaClass}")
                    return@withLock
                }

                workers.add(worker)

                // 命令消费者去消费
                channel.send(worker)
            }
        }
    }

    fun startDefaultWorkers() {
        execute(DecorationCheckCurrentTheme())
        execute(StoryWaterfallTopWorker())
        execute(HotHintWorker())
        execute(OpSlotTagIconsWorker())
        execute(CheckUserFeatures())
    }

    interface Worker : unnamed.Worker {
        suspend fun doWork()

        /**
         * Adapts doWork() to unnamed.Worker's execute(), which the consumer loop calls.
         */
        override suspend fun execute() = doWork()
    }

    /** The workers written against unnamed.Worker's execute(); queued the same way. */
    interface WorkerTask : unnamed.Worker
}
