/*
 * Turns a URL and an optional MultipartRequestBuilder into OkHttp Request objects. GET and DELETE
 * put the builder's params into the query string through buildUrl. POST puts them into a body,
 * which is url-encoded or multipart depending on whether files or streams are present. postJson
 * and put send a JSON body through request. params is a var and is read fresh on each call, so
 * changing it affects later requests.
 */
package unnamed

import java.io.IOException
import java.io.InputStream
import li.etc.skyhttpclient.SkyHttpClient
import okhttp3.FormBody
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okio.BufferedSink
import okio.Source
import okio.source

class RequestFactory(val url: String, var params: MultipartRequestBuilder?) {

    companion object UrlFactory {

        /**
         * Parses the URL, which throws for a malformed string, and returns it unchanged when
         * params is null or empty. Otherwise it appends each pair in order, so repeated names
         * become repeated query parameters. A null name throws.
         */
        fun buildUrl(
            url: String,
            params: MultipartRequestBuilder?
        ): HttpUrl {
            var httpUrl = url.toHttpUrl()

            if (params != null) {
                val urlParams = params.params

                if (urlParams.isNotEmpty()) {
                    val builder = httpUrl.newBuilder()

                    urlParams.forEach { param ->
                        builder.addQueryParameter(param.first!!, param.second)
                    }

                    httpUrl = builder.build()
                }
            }

            return httpUrl
        }
    }

    /**
     * Streams an InputStream as a request body. The reported length is whatever available()
     * returns at that moment, or 0 if it throws IOException.
     */
    class StreamRequestBody(
        val mediaType: MediaType,
        val inputStream: InputStream
    ) : RequestBody() {
        override fun contentLength(): Long {
            return try {
                inputStream.available().toLong()
            } catch (e: IOException) {
                0
            }
        }

        override fun contentType(): MediaType {
            return mediaType
        }

        @Throws(IOException::class)
        override fun writeTo(sink: BufferedSink) {
            // Copies the whole stream into the sink, then closes the okio source, which also
            // closes the wrapped InputStream. After that the body cannot be written a second time.
            var source: Source? = null
            try {
                source = inputStream.source()
                sink.writeAll(source)
            } finally {
                // Failures while closing the stream are ignored
                runCatching { source?.close() }
            }
        }
    }

    /**
     * Both GET and DELETE carry params only in the URL, since neither has a body.
     */
    fun get(): Request {
        return Request.Builder().url(UrlFactory.buildUrl(url, params)).get().build()
    }

    fun delete(): Request {
        return Request.Builder().url(UrlFactory.buildUrl(url, params)).delete().build()
    }

    fun post(): Request {
        val requestBuilder = Request.Builder()
        // POST uses the raw URL rather than buildUrl, so params go into the body and never into
        // the query string.
        requestBuilder.url(url)
        // With no builder, the request still gets a body, which is an empty form.
        val body: RequestBody = if (params == null) {
            FormBody.Builder().build()
        } else {
            params!!.let { builder ->
                val streamFile = builder.streams
                val files = builder.files
                val params = builder.params
                if (SkyHttpClient.instance?.logEnabled == true && (params.isNotEmpty() || files.isNotEmpty() || streamFile.isNotEmpty())) {
                    params.forEach {
                        val filed = it.first.toString()
                        val value = it.second.toString()
                    }
                    files.forEach {
                        val key = it.key
                        val value = it.value.file.name
                    }
                    streamFile.forEach {
                        val key = it.key
                        val value = it.value.name
                    }
                }

                // With params only, e.g. a=1, the body is url-encoded as a=1. If even one file or
                // stream is present, the body becomes multipart/form-data and each param is sent
                // as a plain text part. In both cases a null name or value throws.
                if (files.isEmpty() && streamFile.isEmpty()) {
                    val bodyBuilder: FormBody.Builder = FormBody.Builder()
                    params.forEach { param ->
                        bodyBuilder.add(param.first!!, param.second!!)
                    }
                    bodyBuilder.build()
                } else {
                    val bodyBuilder = MultipartBody.Builder()
                    bodyBuilder.setType(MultipartBody.FORM)
                    params.forEach { param ->
                        bodyBuilder.addFormDataPart(param.first!!, param.second!!)
                    }
                    // Each file part uses the map key as the field name and customFileName as the
                    // filename. The file's content type string is parsed by toMediaType, which
                    // throws if the string is malformed.
                    files.forEach { file ->
                        val key = file.key
                        val uploadFile = file.value
                        bodyBuilder.addFormDataPart(
                            key,
                            uploadFile.customFileName,
                            file.value.file.asRequestBody(file.value.contentType.toMediaType())
                        )
                    }
                    // Stream parts take their filename from name and send the stream through
                    // StreamRequestBody, so it is read only when the body is written.
                    streamFile.forEach { file ->
                        val key = file.key
                        val uploadFile = file.value
                        val name = file.value.name
                        val contentType: MediaType = file.value.contentType.toMediaType()
                        bodyBuilder.addFormDataPart(
                            key,
                            name,
                            StreamRequestBody(contentType, uploadFile.inputStream)
                        )
                    }
                    bodyBuilder.build()
                }
            }

        }
        return requestBuilder.post(body).build()
    }

    /** The name callers use for a JSON POST through [request]. */
    fun postJson(json: String?): Request = request(json, "POST")

    /** The name callers use for a JSON PUT through [request]. */
    fun put(json: String?): Request = request(json, "PUT")

    /**
     * A null or empty json becomes "{}", so put(null) sends a PUT with an empty JSON object.
     * Removing the content-type header before adding it leaves exactly one such header.
     */
    fun request(json: String?, method: String): Request {
        val requestBody: RequestBody = json?.takeIf { it.isNotEmpty() }?.toRequestBody("application/json; charset=utf-8".toMediaType())
            ?: "{}".toRequestBody("application/json; charset=utf-8".toMediaType())
        return Request.Builder()
            .url(url)
            .method(method, requestBody)
            .removeHeader("content-type")
            .addHeader("content-type", "application/json; charset=utf-8")
            .build()
    }
}
