/*
 * Queues analytics events in a local database and uploads them in batches over HTTP from one
 * background thread. track turns each event into a mutable JSON map and passes it on for storage,
 * and scheduleSend posts message 1 to the worker. The worker then reads up to 50 rows, joins their
 * JSON into one array, gzips and Base64-encodes it, and POSTs it with send. After each attempt the
 * handler either trims the rows up to the batch's last id or keeps them, depending on the outcome.
 * Message 2 empties the table on the same thread, so clearing and uploading never overlap.
 */
package li.etc.unicorn

import android.content.Context
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import android.util.Base64
import java.io.BufferedOutputStream
import java.io.ByteArrayOutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.Collections
import java.util.concurrent.CopyOnWriteArrayList
import java.util.zip.GZIPOutputStream
import com.alibaba.fastjson.JSONObject
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.jsonObject
import li.etc.unicorn.database.UnicornDatabase
import unnamed.DimenUtils
import unnamed.DispatchRunnable5
import unnamed.Logger2
import unnamed.MultiCaseFunction0

/**
 * One shared instance per process, created through getInstance; it keeps the context it was first
 * built with.
 */
internal class MessageReporter private constructor(@JvmField internal val context: Context) {

    /**
     * Built together with the reporter, so the background thread starts at construction.
     */
    val worker = Worker()

    /**
     * Computed once, on first access during send, where the value is cast to String for the
     * Signature header.
     */
    val signature: Lazy<Any?> = lazy(MultiCaseFunction0(this, 13.toByte()))

    /** Events held back until a distinct id is known (DispatchRunnable5 4 stores and flushes them). */
    val pendingEvents: MutableList<LinkedHashMap<String, JsonElement>> = Collections.synchronizedList(CopyOnWriteArrayList())

    internal inner class Worker {
        // The thread has the lowest priority and one looper, so messages are handled one at a time
        // in the order they were posted.
        val handler = HandlerThread(Worker::class.java.name, Thread.MIN_PRIORITY).run {
            start()
            WorkerHandler(looper)
        }

        inner class WorkerHandler(looper: Looper) : Handler(looper) {

            override fun handleMessage(msg: Message) {
                when (msg.what) {
                    /*
                     * upload stored messages
                     */
                    1 -> {
                        val ctx = context

                        // report endpoint
                        val url = AdSdkHolder.UnicornClient.getInstance().getReportUrl() ?: return

                        // A blank endpoint ends the upload with every row kept.
                        if (url.isEmpty())
                            return

                        val cm =
                            ctx.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
                        // With no network the rows stay stored for a later message 1.
                        if (!DimenUtils.isNetworkAvailable(cm))
                            return

                        // holds the number of rows removed by the last delete; the loop ends once nothing is left
                        var retryQuota = 100
                        // The previous round's batch id and whether that round trimmed it; the
                        // check below compares against them.
                        var lastId: Long? = null
                        var lastStatus: Boolean? = null

                        while (retryQuota > 0) {
                            // A failed query, an empty table or any row whose data fails to parse
                            // all give null, and the handler returns without sending.
                            val payload = try {
                                val database = UnicornDatabase.getInstance(ctx)
                                val e = try {
                                    database.getDao().queryLatest(50)
                                } catch (ignored: Exception) {
                                    null
                                }
                                if (e.isNullOrEmpty()) {
                                    null
                                } else {
                                    // This id is the upper bound passed to trimSafely
                                    // after the batch is handled.
                                    val id = e.last().id
                                    val list = buildJsonArray {
                                        e.forEach { entity ->
                                            entity.data?.let {
                                                add(
                                                    AdSdkHolder.json.decodeFromString<JsonElement>(
                                                        it
                                                    )
                                                )
                                            }
                                        }
                                    }
                                    Payload(id, list.toString())
                                }
                            } catch (ignored: Exception) {
                                null
                            } ?: return

                            // Seeing the same batch again right after a trim means the trim
                            // removed nothing; the whole table is cleared and the upload stops,
                            // since otherwise the same batch would be posted again.
                            if (lastId == payload.id && lastStatus == true) {
                                try {
                                    UnicornDatabase.getInstance(ctx).getDao().clearAll()
                                } catch (ignored: Exception) {
                                }
                                return
                            }

                            try {
                                // Zeroed before sending so that any outcome that does not set a
                                // new quota ends the loop after continue.
                                retryQuota = 0
                                val data = try {
                                    compress(payload.json)
                                } catch (e: Exception) {
                                    // A batch that cannot be compressed counts as bad data and is
                                    // trimmed as if it had been delivered.
                                    throw InvalidDataException()
                                }

                                send(url, data, false)
                            } catch (e: InvalidDataException) {
                                // The trim result becomes the new quota; if it is 0, the loop
                                // exits.
                                retryQuota = UnicornDatabase.getInstance(ctx).trimSafely(payload.id)
                                lastId = payload.id
                                lastStatus = true
                                continue
                            } catch (e: ResponseErrorException) {
                                val httpCode = e.httpCode
                                // 403, 404 and 5xx keep the messages for a later attempt
                                val discard = httpCode != 404 && httpCode != 403 && httpCode !in 500..599
                                if (discard) {
                                    retryQuota = UnicornDatabase.getInstance(ctx).trimSafely(payload.id)
                                }
                                lastId = payload.id
                                lastStatus = discard
                                continue
                            } catch (e: ConnectErrorException) {
                                lastId = payload.id
                                lastStatus = false
                                continue
                            } catch (e: Exception) {
                                lastId = payload.id
                                lastStatus = false
                                continue
                            } catch (e: Throwable) {
                                // Errors outside Exception still drop the batch before
                                // propagating.
                                UnicornDatabase.getInstance(ctx).trimSafely(payload.id)
                                throw e
                            }

                            // After a successful post, trimming and looping continue until a trim
                            // returns 0 or the table is empty.
                            retryQuota = UnicornDatabase.getInstance(ctx).trimSafely(payload.id)
                            lastId = payload.id
                            lastStatus = true
                        }

                        return
                    }

                    /*
                     * handle deletion of database entries
                     */
                    2 -> {
                        val ctx = context
                        val database = UnicornDatabase.getInstance(ctx)
                        try {
                            database.getDao().clearAll()
                        } catch (e: Exception) {
                        }
                    }
                }
            }
        }
    }

    /**
     * The id bound for trimming and the JSON array text of one batch.
     */
    private class Payload(val id: Long, val json: String)

    /**
     * Hands one built event to the store step (DispatchRunnable5 kind 4): an event whose distinct id
     * is still "NULL" is held back in [pendingEvents]; any other is stored in the database, and an
     * upload is scheduled 15 s later unless one is already waiting. [eventType] is carried inside
     * [event] under "type".
     */
    fun track(eventType: String, event: JSONObject) {
        /**
         * Round-trips the fastjson object through its JSON text into a kotlinx JsonObject, then
         * copies it into a LinkedHashMap that keeps key order and can be changed.
         */
        val data = LinkedHashMap(AdSdkHolder.json.parseToJsonElement(event.toJSONString()).jsonObject)
        /**
         * run is called directly, so the store step executes on the caller's thread, not on the
         * worker.
         */
        DispatchRunnable5(data, this, 4).run()
    }

    /** Asks the worker thread to upload the stored events. */
    fun scheduleSend() {
        // Locking on worker serialises posting with any other code that synchronises on it.
        synchronized(worker) {
            worker.handler.sendEmptyMessage(1)
        }
    }

    /**
     * Posts the compressed message list to [url], following at most one redirect.
     */
    private fun send(url: String, data: String?, redirected: Boolean) {
        val connection = try {
            URL(url).openConnection() as HttpURLConnection
        } catch (e: Exception) {
            throw ConnectErrorException(e)
        }

        try {
            // Redirects are handled by hand below so that at most one hop is followed.
            connection.instanceFollowRedirects = false

            @Suppress("SpellCheckingInspection")
            connection.addRequestProperty("User-Agent", "Unicorn")

            @Suppress("SpellCheckingInspection")
            connection.addRequestProperty("Connection", "close")

            connection.setRequestProperty("Signature", signature.value as String)

            val uriBuilder = Uri.Builder()
            // The crc value is the Kotlin hash of the Base64 text, not a CRC of the bytes.
            if (!data.isNullOrEmpty()) {
                uriBuilder.appendQueryParameter(
                    "crc",
                    data.hashCode().toString()
                )
            }
            uriBuilder.appendQueryParameter("gzip", "1")
            uriBuilder.appendQueryParameter("data_list", data)

            // The form-encoded query becomes the POST body, for example crc, gzip=1 and data_list
            // joined with '&'.
            val query = uriBuilder.build().encodedQuery
            if (query.isNullOrEmpty())
                return
            val postData = query.toByteArray()

            // Fixed-length streaming needs the exact byte count of the body, which is written
            // next.
            connection.setFixedLengthStreamingMode(postData.size)
            connection.doOutput = true
            connection.requestMethod = "POST"
            BufferedOutputStream(connection.getOutputStream()).use {
                it.write(postData, 0, postData.size)
            }

            // Reading the code sends the request and waits for the reply.
            val responseCode = connection.responseCode
            if (!redirected) {
                when (responseCode) {
                    HttpURLConnection.HTTP_MOVED_PERM,
                    HttpURLConnection.HTTP_MOVED_TEMP,
                    307,
                    -> {

                        val location = resolveRedirect(connection, url)

                        if (!location.isNullOrEmpty()) {
                            try {
                                connection.disconnect()
                            } catch (ignored: Exception) {
                            }

                            // The repeated call passes redirected = true, so a second 301, 302 or
                            // 307 falls through to the status check and throws, for example, a
                            // ResponseErrorException with 302; the handler then trims that batch.
                            send(location, data, true)
                            return
                        }
                    }
                }
            }

            // Only 200 to 299 count as delivered.
            if (responseCode !in HttpURLConnection.HTTP_OK..<HttpURLConnection.HTTP_MULT_CHOICE) {
                throw ResponseErrorException("Http Error", responseCode)
            }
        } catch (e: ResponseErrorException) {
            // Passed through unchanged so the handler can read httpCode, while every other failure
            // is wrapped as ConnectErrorException.
            throw e
        } catch (e: Exception) {
            throw ConnectErrorException(e)
        } finally {
            try {
                // Also runs after the redirect branch, so disconnect can be called twice; each
                // call is guarded.
                connection.disconnect()
            } catch (ignored: Exception) {
            }
        }
    }

    private class ConnectErrorException(e: Exception) : Exception(e)

    private class InvalidDataException : Exception()

    /**
     * The handler reads httpCode to decide whether the batch is kept or trimmed.
     */
    private class ResponseErrorException(
        message: String,
        var httpCode: Int
    ) : Exception(message)

    companion object {
        @Volatile
        private var instance: MessageReporter? = null

        /**
         * Double-checked locking on the volatile field creates only one instance; later contexts
         * are ignored.
         */
        fun getInstance(context: Context) = instance ?: synchronized(this) {
            instance ?: MessageReporter(context).also { instance = it }
        }

        /**
         * Empty or null input gives null; otherwise the UTF-8 bytes are gzipped and Base64-encoded
         * without line breaks so the result fits in one form field.
         */
        private fun compress(rawMessage: String?): String? {
            return if (rawMessage.isNullOrEmpty()) {
                Logger2.i("rawMessage == null")
                null
            } else {
                val bos = ByteArrayOutputStream()
                GZIPOutputStream(bos).use {
                    it.write(rawMessage.toByteArray(Charsets.UTF_8))
                }
                val dd = bos.toByteArray()
                Base64.encodeToString(dd, Base64.NO_WRAP)
            }
        }

        /**
         * Tries both header spellings and returns null when neither is set, which makes send treat
         * the 3xx as an error.
         */
        private fun resolveRedirect(connection: HttpURLConnection, url: String): String? {
            var location = connection.getHeaderField("Location")
            if (location.isNullOrEmpty()) {
                location = connection.getHeaderField("location")
            }
            if (location.isNullOrEmpty()) {
                return null
            }
            // relative location: resolve against the request's protocol and host
            if (!location.startsWith("http://") && !location.startsWith("https://")) {
                // Only the protocol and host of the request URL are reused; the location path is
                // appended directly after the host.
                val u = URL(url)
                return "${u.protocol}://${u.host}$location"
            }
            return location
        }
    }
}
