/*
 * Downloads files over one shared OkHttpClient with 30-minute connect, read and write timeouts,
 * created lazily under double-checked locking. fetch wraps a single call in a cold flow. download
 * writes the response body to a sibling ".tmp" file and emits whole-percent progress along the
 * way. It then copies the temp file to the target over file channels, deletes the temp file, and
 * emits Completed. Nothing runs until the returned flow is collected. The call then executes
 * blocking in the collector's context.
 */
package li.etc.skyhttpclient

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.nio.channels.FileChannel
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import unnamed.RequestFactory

class SkyDownloader private constructor(val client: OkHttpClient) {
    class Marker

    companion object {
        /**
         * Volatile, so a thread that skips the lock in getInstance still sees a fully built
         * client.
         */
        @Volatile
        @JvmField
        var instance: SkyDownloader? = null

        fun getInstance(): SkyDownloader {
            val current = instance
            if (current != null) {
                return current
            }
            // The second read under the lock keeps two racing callers from each building a client.
            synchronized(this) {
                var created = instance
                if (created == null) {
                    Marker()
                    created = SkyDownloader(
                        OkHttpClient.Builder()
                            .connectTimeout(30L, TimeUnit.MINUTES)
                            .readTimeout(30L, TimeUnit.MINUTES)
                            .writeTimeout(30L, TimeUnit.MINUTES)
                            .build()
                    )
                    instance = created
                }
                return created
            }
        }

        /**
         * The emitted Response is not closed here, so the collector must close it.
         */
        fun fetch(request: Request): Flow<Response> {
            return flow {
                emit(getInstance().client.newCall(request).execute())
            }
        }

        /**
         * Channel errors from opening or transferring propagate. Errors while closing are
         * swallowed so both channels get a close attempt. Bytes are written from position 0 of the
         * output.
         */
        fun copyFile(inputFile: File, outputFile: File) {
            var inputChannel: FileChannel? = null
            var outputChannel: FileChannel? = null
            try {
                inputChannel = FileInputStream(inputFile).channel
                outputChannel = FileOutputStream(outputFile).channel
                outputChannel.transferFrom(inputChannel, 0, inputChannel.size())
            } finally {
                runCatching { inputChannel?.close() }
                runCatching { outputChannel?.close() }
            }
        }

        fun download(outputFile: File, url: String): Flow<DownloadState> {
            val request = RequestFactory(url, null).get()
            return flow {
                getInstance().client.newCall(request).execute().use { response ->
                    val responseBody = response.body ?: throw IOException("Empty response body")
                    val buf = ByteArray(1024 * 8) // read buffer
                    // OkHttp reports -1 when the length is unknown, so no Progress is emitted
                    // then, only Completed.
                    val total = responseBody.contentLength()
                    // save to temp file
                    val tempFile = File(outputFile.absolutePath + ".tmp")
                    responseBody.byteStream().use { inputStream ->
                        FileOutputStream(tempFile).use { fos ->
                            var sum = 0L
                            var len: Int
                            while (inputStream.read(buf).also { len = it } != -1) {
                                fos.write(buf, 0, len)
                                sum += len
                                if (total > 0) {
                                    // Example: sum 4096 of total 16384 gives 25. Progress is
                                    // emitted after every read, so the same percentage can repeat.
                                    val progress = (sum * 1.0f / total * 100).toInt()
                                    emit(DownloadState.Progress(progress))
                                }
                            }
                            fos.flush()
                        }
                    }
                    // copy temp file to the target
                    runCatching { copyFile(tempFile, outputFile) }
                        .onSuccess {
                            // The temp file is removed on both paths. A failed copy is rethrown,
                            // so the collector receives the error and no Completed.
                            tempFile.delete()
                            emit(DownloadState.Completed(outputFile))
                        }.onFailure {
                            tempFile.delete()
                            throw it
                        }
                }
            }
        }
    }
}
