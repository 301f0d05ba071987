/*
 * Builds OkHttp requests for one URL. A caller obtains an instance from create, may attach a
 * RequestParams with withRequestParams, and then calls one build method. GET, HEAD and DELETE put
 * the form fields into the query string. POST turns the parameters into a url-encoded or multipart
 * body, and the JSON methods send a string body. The parameters live in a mutable field, so they
 * must be attached before the build call that should use them.
 */
package http

import li.etc.skyhttpclient.SkyHttp
import java.io.InputStream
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

/**
 * The constructor is private, so instances come only from create; each instance holds a single URL
 * for all of its build methods.
 */
class HttpRequestBuilder private constructor(
    private val url: String) {

    /**
     * Stays null until withRequestParams is called; null means no query string and an empty form
     * body for POST.
     */
    private var requestParams: RequestParams? = null

    fun buildGet(): Request {
        return Request.Builder()
            .url(buildUrl(url, requestParams))
            .get()
            .build()
    }

    /**
     * The URL is used exactly as given, with no query parameters added; the parameters go into the
     * body chosen by buildBody.
     */
    fun buildPost(): Request {
        return Request.Builder()
            .url(url)
            .post(buildBody(requestParams, url))
            .build()
    }

    fun buildHead(): Request {
        return Request.Builder()
            .url(buildUrl(url, requestParams))
            .head()
            .build()
    }

    fun postJson(json: String?): Request {
        return buildRequest(json, "POST")
    }

    fun patchWithBody(json: String?): Request {
        return buildRequest(json, "PATCH")
    }

    fun putJson(json: String?): Request {
        return buildRequest(json, "PUT")
    }

    /**
     * A null or empty string becomes the body "{}", so every JSON method sends a body
     * (postJson(null) posts {}). Removing the header before adding it leaves exactly one
     * content-type header.
     */
    private fun buildRequest(json: String?, method: String): Request {
        val body = if (json.isNullOrEmpty()) {
            "{}".toRequestBody("application/json; charset=utf-8".toMediaType())
        } else {
            SkyHttp.isDebugEnabled()
            json.toRequestBody("application/json; charset=utf-8".toMediaType())
        }
        return Request.Builder()
            .url(url)
            .method(method, body)
            .removeHeader("content-type")
            .addHeader("content-type", "application/json; charset=utf-8")
            .build()
    }

    fun deleteWithBody(json: String?): Request {
        return buildRequest(json, "DELETE")
    }

    fun delete(): Request {
        return Request.Builder()
            .url(buildUrl(url, requestParams))
            .delete()
            .build()
    }

    /**
     * Returns the same instance, so create(url).withRequestParams(p).buildGet() chains; passing
     * null clears any earlier parameters.
     */
    fun withRequestParams(requestParams: RequestParams?) = this.apply {
        this.requestParams = requestParams
    }

    companion object UrlBodyFactory {
        fun create(url: String): HttpRequestBuilder {
            return HttpRequestBuilder(url)
        }

        /**
         * Fields are added in list order, and duplicate keys are kept as repeated entries.
         */
        private fun buildFormBody(requestParams: RequestParams): RequestBody {
            val formBody = FormBody.Builder()
            requestParams.getFields().forEach {
                formBody.add(it.first, it.second)
            }
            return formBody.build()
        }

        /**
         * FORM makes the body multipart/form-data. Parts go in order: fields, then files, then
         * streams. toMediaType throws if a stored content type cannot be parsed.
         */
        private fun buildMultipartBody(requestParams: RequestParams): RequestBody {
            val multipart = MultipartBody.Builder()
            multipart.setType(MultipartBody.FORM)
            requestParams.getFields().forEach { multipart.addFormDataPart(it.first, it.second) }
            requestParams.getFileParts().forEach {
                multipart.addFormDataPart(it.key, it.value.customFileName,
                    it.value.file.asRequestBody(it.value.contentType.toMediaType()))
            }
            requestParams.getStreamParts().forEach {
                multipart.addFormDataPart(it.key, it.value.name,
                    StreamRequestBody(it.value.contentType.toMediaType(), it.value.inputStream))
            }
            return multipart.build()
        }

        private fun buildUrl(url: String, requestParams: RequestParams?): HttpUrl {
            var httpUrl = url.toHttpUrl()
            if (requestParams != null && !requestParams.getFields().isNullOrEmpty()) {
                val builder = httpUrl.newBuilder()
                requestParams.getFields().forEach {
                    builder.addQueryParameter(it.first, it.second)
                }
                httpUrl = builder.build()
            }
            return httpUrl
        }

        /**
         * With no parameters this returns an empty form body. Any file or stream part selects
         * multipart; otherwise only the fields are sent, url-encoded.
         */
        private fun buildBody(requestParams: RequestParams?, url: String): RequestBody {
            if (requestParams == null) {
                return FormBody.Builder().build()
            }
            if (SkyHttp.isDebugEnabled() && !requestParams.isEmpty()) {
                requestParams.toJson()
            }
            if (requestParams.getFileParts().isNotEmpty()
                || requestParams.getStreamParts().isNotEmpty()) {
                return buildMultipartBody(requestParams)
            }
            return buildFormBody(requestParams)
        }
    }

    /**
     * Streams an InputStream as a part body whose size is not known in advance.
     */
    class StreamRequestBody(private val contentType: MediaType, private val inputStream: InputStream): RequestBody() {
        /**
         * The length is reported as unknown (-1), since available() does not give the full size.
         */
        override fun contentLength(): Long {
            return -1L
        }

        override fun contentType(): MediaType? {
            return contentType
        }

        /**
         * Copies the stream until it is exhausted, then closes the source, which also closes the
         * wrapped stream, so this body can be written only once.
         */
        override fun writeTo(sink: BufferedSink) {
            var source: Source? = null
            try {
                source = inputStream.source()
                sink.writeAll(source)
            } finally {
                // Errors while closing the source are ignored
                runCatching { source?.close() }
            }
        }
    }
}
