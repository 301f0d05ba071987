/*
 * Adds a timestamp header and an Authorization signature header to each outgoing OkHttp request.
 * intercept buffers the body and hashes it, then builds a canonical string from the method,
 * encoded path, sorted query, lowercase timestamp header and body hash. That string's hash is
 * combined with the app signing-certificate hash and passed to T.mc with a flag chosen by host.
 * The nested SignHelper supplies the body reading, certificate hashing and encoding steps through
 * one shared companion instance.
 */
package com.velvoto.crucio.network.interceptor

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import com.velvoto.crucio.App
import li.etc.c.p.T
import app.util.HashUtils
import okhttp3.Interceptor
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.internal.EMPTY_REQUEST
import okio.Buffer
import java.io.IOException
import java.net.URLEncoder
import java.util.Locale

class CrucioSignInterceptor : Interceptor {
    companion object {
        val helper = SignHelper()
    }

    class SignHelper {
        /**
         * Reads the whole body into memory; non-IO failures are wrapped so OkHttp still receives
         * an IOException.
         */
        fun readRequestBody(requestBody: RequestBody): ByteArray {
            return try {
                val buffer = Buffer()
                requestBody.writeTo(buffer)
                buffer.readByteArray()
            } catch (e: Exception) {
                throw e as? IOException ?: IOException(e)
            }
        }

        fun getApkSignatureHash(appContext: Context): String {
            // From API 28 signingInfo replaces the deprecated signatures field; only the first
            // signer is hashed, and an empty array yields an empty string.
            val signatures = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                appContext.packageManager.getPackageInfo("com.velvoto.crucio", PackageManager.GET_SIGNING_CERTIFICATES).signingInfo.apkContentsSigners
            } else {
                @Suppress("DEPRECATION")
                appContext.packageManager.getPackageInfo("com.velvoto.crucio", PackageManager.GET_SIGNATURES).signatures
            }
            return if (signatures.isNotEmpty()) {
                HashUtils.hashSignature(signatures[0].toByteArray())
            } else {
                ""
            }
        }

        /**
         * Each segment gets a leading slash and form encoding, so ["a","b c"] becomes "/a/b+c"; an
         * empty list yields "".
         */
        fun encodePathSegments(path: List<String>): String {
            val encoded = StringBuilder()
            for (segment in path) {
                encoded.append('/')
                encoded.append(URLEncoder.encode(segment, "UTF-8"))
            }
            return encoded.toString()
        }

        fun encodeQuery(query: String?): String {
            if (query.isNullOrEmpty()) {
                return ""
            }
            val pairs = mutableListOf<Pair<String, String>>()

            // Splits on '&' and the first '=' before it, so "b=2&a" yields (b,2) and (a,""). A
            // trailing '&' adds an empty pair because the loop runs while the start index is at
            // most the length.
            var nextAmpersand = 0
            do {
                var nextEqual = query.indexOf('&', nextAmpersand)
                if (nextEqual == -1) {
                    nextEqual = query.length
                }

                val separator = query.indexOf('=', nextAmpersand)
                // An '=' found past the next '&' belongs to a later pair, so this pair gets an
                // empty value.
                if (separator == -1 || separator > nextEqual) {
                    pairs.add(query.substring(nextAmpersand, nextEqual) to "")
                } else {
                    pairs.add(query.substring(nextAmpersand, separator) to query.substring(separator + 1, nextEqual))
                }

                nextAmpersand = nextEqual + 1
            } while (nextAmpersand <= query.length)
            // Sorted by key, then by value
            pairs.sortWith(compareBy<Pair<String, String>> { it.first }.thenBy { it.second })

            val sb = StringBuilder()
            pairs.forEachIndexed { index, p ->
                if (index > 0) {
                    sb.append('&')
                }
                try {
                    val key = android.net.Uri.encode(p.first)
                    val value = android.net.Uri.encode(p.second)
                    sb.append(key)
                    sb.append("=")
                    // Only values get their encoded '=' encoded a second time; keys keep the
                    // single encoding.
                    sb.append(value.replace("%3D", "%253D"))
                } catch (e: Exception) {
                    // A pair that fails is skipped, but its '&' has already been appended.
                    e.printStackTrace()
                }
            }
            return sb.toString()
        }
    }

    /**
     * lazy runs the package-manager lookup on the first request only.
     */
    private val apkSignerSecret by lazy {
        helper.getApkSignatureHash(App.context)
    }

    /**
     * The flag is true only for these two hosts.
     */
    private val isRelease: (host: String) -> Boolean = { host ->
        host == "api.platform.example" || host == "api.staging.platform.example"
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val timestamp = System.currentTimeMillis().toString()
        val request = chain.request()

        // An empty DELETE body counts as no body, so the request is sent without one and hashes
        // like a bodiless request.
        val requestBody: RequestBody? = if (request.method == "DELETE" && request.body == EMPTY_REQUEST) {
            null
        } else {
            request.body
        }

        val contentSha256: String
        val newRequestBody: RequestBody?
        if (requestBody != null) {
            val mt = requestBody.contentType()
            // Reading consumes the body, so it is rebuilt from the same bytes with the original
            // media type.
            val bytes = helper.readRequestBody(requestBody)
            contentSha256 = HashUtils.hashBytes(bytes).lowercase(Locale.ENGLISH)
            newRequestBody = bytes.toRequestBody(mt)
        } else {
            contentSha256 = HashUtils.hashString("").lowercase(Locale.ENGLISH)
            newRequestBody = null
        }

        val method = request.method
        val path = helper.encodePathSegments(request.url.pathSegments)
        val query = helper.encodeQuery(request.url.query)
        val headersSegments = "X-Crucio-Timestamp".lowercase(Locale.ENGLISH)
        // For GET /v1/items?b=2&a=1 at timestamp 1000 this is
        // "GET\n/v1/items\na=1&b=2\nx-crucio-timestamp:1000\n" followed by the body hash.
        val newData = "$method\n$path\n$query\n${headersSegments}:${timestamp}\n${contentSha256}"

        val appSignatureHash = apkSignerSecret
        // Canonical request digest is signed natively, with the key chosen by host
        val signature = HashUtils.encodeHex(T.mc(isRelease(request.url.host), "KD1\n$timestamp\n${appSignatureHash}\n${HashUtils.hashString(newData).lowercase(Locale.ENGLISH)}".toByteArray())).lowercase(Locale.ENGLISH)

        val newRequest = chain.request().newBuilder()
        // The timestamp string sent here is the one that was signed, so both sides see the same
        // value.
        newRequest.addHeader("X-Crucio-Timestamp", timestamp)
        newRequest.addHeader("Authorization", "KD1 Credential=10001, Signature=${signature}")
        newRequest.method(request.method, newRequestBody)
        return chain.proceed(newRequest.build())
    }
}
