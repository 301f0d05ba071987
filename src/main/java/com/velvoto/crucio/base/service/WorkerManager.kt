/*
 * Runs Worker jobs on IO one at a time, in channel order, with at most one job per Worker class
 * queued or running. execute only submits work. A single consumer started at init drains the
 * queue.
 */
package com.velvoto.crucio.base.service

import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import unnamed.Worker

object WorkerManager {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val mutex = Mutex()
    private val workChannel = Channel<Worker>(Int.MAX_VALUE)
    /**
     * Keyed by class, so a second AdSplashShownTrack with another trackId is dropped while the
     * first is pending.
     */
    private val activeWorkers = mutableSetOf<Class<*>>()

    init {
        scope.launch {
            for (work in workChannel) {
                try {
                    work.execute()
                } catch (e: Exception) {
                    // A failing work must not stop the queue
                } finally {
                    // Also runs after a failure, so the class can be submitted again once its job
                    // ends.
                    removeActive(work)
                }
            }
        }
    }

    private suspend fun removeActive(work: Worker) {
        mutex.withLock { this.activeWorkers.remove(work::class.java) }
    }

    fun execute(work: Worker) {
        scope.launch {
            mutex.withLock {
                if (activeWorkers.add(work::class.java)) {
                    workChannel.send(work)
                } else {
                    Log.d("WorkerManager", "跳过已存在的 Work: ${work::class.java.simpleName}")
                }
            }
        }
    }
}
