/*
 * Appends timestamped text lines to hourly log files through one background consumer. Callers use
 * the lazily created singleton's log, which stamps each message and queues it on a channel; the
 * coroutine started in init drains that channel and writes each entry into the file named for the
 * current hour.
 */
package com.velvoto.crucio.base.instances

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.Channel
import okio.appendingSink
import okio.buffer
import java.io.File
import app.util3.formatDate
import java.util.Date
import kotlin.jvm.Volatile
import unnamed.AppFileDirs
import unnamed.MainCoroutineScope

/**
 * 文件记录
 */
class FileLogger {
    /**
     * Unbounded, so send never suspends and pending messages stay in memory until process writes
     * them.
     */
    private val channel = Channel<String>(capacity = Channel.UNLIMITED)

    init {
        MainCoroutineScope.launch(Dispatchers.IO) {
            process()
        }
    }

    companion object {
        @Volatile
        private var instance: FileLogger? = null

        @JvmStatic
        fun getInstance(): FileLogger {
            // Double-checked locking: the volatile read skips the lock after creation, and the
            // second check stops two threads building separate instances.
            return instance ?: synchronized(this) {
                instance ?: FileLogger().also { instance = it }
            }
        }
    }

    fun log(content: String) {
        MainCoroutineScope.launch(Dispatchers.IO) {
            val logStr = "${Date().formatDate("yyyy-MM-dd HH:mm")}     $content"
            channel.send(logStr)
        }
    }

    private suspend fun process() = withContext(Dispatchers.IO) {
        try {
            while (coroutineContext.isActive) {
                val str = channel.receive()
                try {
                    // The file name comes from the clock at write time, so entries queued near an
                    // hour boundary can land in the next hour's file.
                    val file = File(AppFileDirs.ExternalCache.LoggerDir.getLoggerDir(), "${Date().formatDate("yyyy-MM-dd HH")}:00.txt")

                    if (!file.exists()) {
                        file.createNewFile()
                    }

                    file.appendingSink().use { sink ->
                        sink.buffer().writeUtf8(str).writeByte(10).flush()
                    }
                } catch (e: Exception) {
                    // A failed write drops only that message; the loop keeps receiving.
                    e.printStackTrace()
                }
            }

            channel.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
