/*
 * Writes timestamped log lines to hourly text files without blocking the caller. Each log call
 * starts a coroutine in AppScope that stamps the line with the minute and queues it on an
 * unbounded channel. A single consumer, started when the singleton is built, takes lines off the
 * channel one by one and appends each to the file for the current hour.
 */
package com.velvoto.crucio.instances

import app.util3.formatDate
import java.io.File
import java.util.Date
import kotlinx.coroutines.*
import kotlinx.coroutines.channels.Channel
import okio.appendingSink
import okio.buffer
import unnamed.AppFileDirs
import unnamed.AppScope

class FileLogger private constructor() {
    /**
     * UNLIMITED capacity means send never suspends, so queued lines are held in memory until the
     * consumer writes them.
     */
    private val channel = Channel<String>(Channel.UNLIMITED)

    init {
        // Starting the consumer in init means each instance drains the channel on its own, and
        // getInstance keeps that to one.
        AppScope.launch(Dispatchers.IO) {
            processLogs()
        }
    }

    fun log(content: String) {
        AppScope.launch(Dispatchers.IO) {
            val time = Date().formatDate("yyyy-MM-dd HH:mm")
            val line = "$time     $content"

            channel.send(line)
        }
    }

    private suspend fun processLogs() = withContext(Dispatchers.IO) {
        try {
            while (isActive) {
                val content = channel.receive()
                try {
                    // The file is chosen by the hour when the line is written, not when it was
                    // logged, so a line stamped 14:59 that is written at 15:00 goes into the file
                    // ending 15:00.txt.
                    val file = File(AppFileDirs.ExternalCache.LoggerDir.getLoggerDir(), "${Date().formatDate("yyyy-MM-dd HH")}:00.txt")
                    if (!file.exists()) {
                        file.createNewFile()
                    }

                    file.appendingSink().use { sink ->
                        sink.buffer()
                            .writeUtf8(content)
                            .writeByte('\n'.code)
                            .flush()
                    }
                } catch (e: Exception) {
                    // A failed write loses only that line, and the loop goes on to the next one.
                    e.printStackTrace()
                }
            }

            channel.close()
        } catch (e: Exception) {
            // Receiving failed (e.g. cancellation): stop processing
            e.printStackTrace()
        }
    }

    companion object {
        fun getInstance(): FileLogger {
            // Double-checked locking: the @Volatile read skips the lock once the instance is set,
            // and the second check stops two threads from both building one.
            return instance ?: synchronized(this) {
                instance ?: FileLogger().also {
                    instance = it
                }
            }
        }

        @Volatile
        private var instance: FileLogger? = null
    }
}
