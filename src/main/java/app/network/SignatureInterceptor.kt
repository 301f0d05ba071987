/*
 * Signs each outgoing request: it buffers the body and builds a canonical string from the method,
 * encoded path, sorted query, timestamp header and body hash. It then hashes that string together
 * with a hash of the app's signing certificate, signs the result through T.mc and adds the
 * timestamp and Authorization headers. The certificate hash is computed once and reused for every
 * request. The body is rebuilt from the buffered bytes so the bytes sent are the bytes hashed.
 */
package app.network

import android.content.Context
import android.net.Uri
import androidx.core.content.pm.PackageInfoCompat
import com.velvoto.crucio.App
import app.util.HashUtils
import li.etc.c.p.T
import okhttp3.Interceptor
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okio.Buffer
import java.io.IOException
import java.net.URLEncoder
import java.util.Locale

class SignatureInterceptor : Interceptor {

    /**
     * Computed lazily on the first request, then reused; it is the empty string when the package
     * signatures can't be read.
     */
    private val signature: String by lazy { computeSignatureHash(App.getContext()) }

    /**
     * True only for the two listed hosts; the result becomes the first argument of T.mc.
     */
    private val verifyDomain: (String) -> Boolean = { host ->
        when (host) {
            "prod.backend.example",
            "staging.backend.example" -> true
            else -> false
        }
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        // The same timestamp goes into the canonical headers, the string to sign and the
        // X-Crucio-Timestamp header, so all three agree.
        val timestamp = System.currentTimeMillis().toString()
        val oldRequest = chain.request()
        var oldBody = oldRequest.body
        // A DELETE with a zero-length body is sent without one; an unknown length (-1) is read and
        // signed like any other body.
        val bodyLength = oldBody?.contentLength() ?: -1L
        val isDeleteNoBody = oldRequest.method == "DELETE" && bodyLength == 0L
        if (isDeleteNoBody) {
            oldBody = null
        }
        val bodySha256 = if (oldBody != null) {
            val contentType = oldBody.contentType()
            val bodyBytes = copyBodyBytes(oldBody)
            // Writing a body can consume it, so it is replaced by a byte-array body holding
            // exactly the hashed bytes.
            oldBody = bodyBytes.toRequestBody(contentType)
            HashUtils.hashBytes(bodyBytes).lowercase(Locale.ENGLISH)
        } else {
            // With no body, the hash of an empty string stands in for the body hash.
            HashUtils.hashString("").lowercase(Locale.ENGLISH)
        }
        val method = oldRequest.method
        val pathPart = encodePath(oldRequest.url.pathSegments)
        // OkHttp's decoded query is re-split, sorted and re-encoded, so parameter order in the URL
        // doesn't change the signature.
        val queryPart = canonicalizeQuery(oldRequest.url.query)
        val canonicalHeaders = "X-Crucio-Timestamp".lowercase(Locale.ENGLISH) + ":" + timestamp
        val canonicalRequest = "$method\n$pathPart\n$queryPart\n$canonicalHeaders\n$bodySha256"
        // The canonical request is hashed once more here; only its hex digest, not the full text,
        // enters the string to sign.
        val stringToSign = "KD1\n$timestamp\n$signature\n" + HashUtils.hashString(canonicalRequest).lowercase(Locale.ENGLISH)

        val useDebugSign = verifyDomain(oldRequest.url.host)
        val sign = T.mc(useDebugSign, stringToSign.toByteArray(Charsets.UTF_8))

        val signatureHex = HashUtils.encodeHex(sign).lowercase(Locale.ENGLISH)
        val authorization = "KD1 Credential=10001, Signature=$signatureHex"

        val builder = chain.request().newBuilder()
        builder.addHeader("X-Crucio-Timestamp", timestamp)
        builder.addHeader("Authorization", authorization)
        // Reattaches the buffered body, or null for a bodiless DELETE.
        builder.method(oldRequest.method, oldBody)
        return chain.proceed(builder.build())
    }

    companion object {
        /**
         * Each decoded segment is form-encoded with URLEncoder, so a space becomes '+', not "%20";
         * an empty segment list gives "".
         */
        private fun encodePath(pathSegments: List<String>): String {
            val result = StringBuilder()
            for (segment in pathSegments) {
                result.append("/").append(URLEncoder.encode(segment, "UTF-8"))
            }
            return result.toString()
        }

        private fun computeSignatureHash(appContext: Context): String {
            val signatures = try {
                PackageInfoCompat.getSignatures(appContext.packageManager, "com.velvoto.crucio")
            } catch (exception: Exception) {
                emptyList()
            }
            // Only the first signature is hashed; with no signatures the result is "".
            return if (signatures.isNotEmpty()) {
                HashUtils.hashSignature(signatures[0].toByteArray())
            } else ""
        }

        private fun copyBodyBytes(requestBody: RequestBody): ByteArray {
            return try {
                val buffer = Buffer()
                requestBody.writeTo(buffer)
                buffer.readByteArray()
            } catch (exception: Exception) {
                // Non-I/O failures are wrapped so intercept only ever throws IOException from body
                // copying.
                throw exception as? IOException ?: IOException(exception)
            }
        }

        private fun canonicalizeQuery(query: String?): String {
            if (query.isNullOrEmpty()) {
                return ""
            }
            val parts = ArrayList<Pair<String, String>>()
            var start = 0
            // The '<=' lets a trailing '&' add one more empty key; for example "a=1&" gives the
            // pairs (a,1) and ("","").
            while (start <= query.length) {
                val ampIndex = query.indexOf('&', start)
                val end = if (ampIndex == -1) query.length else ampIndex
                val eqIndex = query.indexOf('=', start)
                // An '=' found beyond the next '&' belongs to a later pair, so this one is a bare
                // key with an empty value.
                if (eqIndex == -1 || eqIndex > end) {
                    val key = query.substring(start, end)
                    parts.add(Pair(key, ""))
                } else {
                    val key = query.substring(start, eqIndex)
                    val value = query.substring(eqIndex + 1, end)
                    parts.add(Pair(key, value))
                }
                start = end + 1
            }
            // Sorted by key, then by value, so repeated keys are ordered too; "b=2&a=1" becomes
            // "a=1&b=2".
            val comparator = compareBy<Pair<String, String>> { it.first }.thenBy { it.second }
            parts.sortWith(comparator)

            val builder = StringBuilder()
            var index = 0
            for (pair in parts) {
                if (index > 0) {
                    builder.append('&')
                }
                try {
                    val keyEncoded = Uri.encode(pair.first)
                    val valueEncoded = Uri.encode(pair.second)
                    // Every pair gets '=', even a bare key; for "x=a=b" the value "a=b" is encoded
                    // as "a%3Db" and written as "a%253Db".
                    builder.append(keyEncoded).append("=")
                    // An encoded '=' inside a value is escaped once more
                    builder.append(valueEncoded.replace("%3D", "%253D"))
                } catch (exception: Exception) {
                    exception.printStackTrace()
                }
                index++
            }
            return builder.toString()
        }
    }
}
