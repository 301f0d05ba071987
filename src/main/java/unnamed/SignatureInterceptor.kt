/*
 * Signs each request given to this interceptor. The body is buffered and hashed with SHA-256, and
 * then the method, the encoded path, the sorted query pairs, the timestamp header and the body
 * hash form a canonical string. That string's hash is combined with the timestamp and a lazily
 * loaded secret and passed through T.mc. The hex result goes out in an Authorization header beside
 * the timestamp header. The forwarded body is rebuilt from the buffered bytes.
 */
package unnamed

import android.net.Uri
import java.io.IOException
import java.net.URLEncoder
import java.security.MessageDigest
import li.etc.c.p.T
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okio.Buffer

class SignatureInterceptor : Interceptor {

    /**
     * Fetched on the first request, then reused for the lifetime of this interceptor instance.
     */
    private val signSecret: String by lazy { SignSecretProvider.getSignSecret() }
    private val signDomainPredicate: (String) -> Boolean = { host -> SignDomainRules.isSignDomain(host) }

    override fun intercept(chain: Interceptor.Chain): Response {
        // One timestamp string feeds both the signed content and the header, so the two always
        // agree.
        val timestampStr = System.currentTimeMillis().toString()
        val requestBody = chain.request().body
        val contentLength = requestBody?.contentLength() ?: -1L
        val isDelete = chain.request().method == "DELETE"

        var signedRequestBody: RequestBody? = null

        // 无内容的 DELETE 请求按空请求体签名，且不携带请求体
        val hasBodyBytes = if (isDelete && contentLength == 0L) {
            byteArrayOf()
        } else chain.request().body?.let {
            val contentType = it.contentType()
            val bodyBytes = try {
                Buffer().apply { it.writeTo(this) }.readByteArray()
            } catch (e: Exception) {
                throw e as? IOException ?: IOException(e)
            }
            signedRequestBody = bodyBytes.toRequestBody(contentType)
            bodyBytes
        } ?: byteArrayOf()

        // Hash the exact body bytes sent, so the signature and the forwarded body always match; a
        // body that fails to read fails the call with an IOException.
        val bodyDataHash = MessageDigest.getInstance("SHA-256").digest(hasBodyBytes).toHex().lowercase()

        // 计算 CR_URI
        var crUri = chain.request().method + "\n"
        // Each decoded path segment is form-URL-encoded and prefixed with '/', e.g. segments [a b,
        // c] give "/a+b/c".
        crUri += chain.request().url.pathSegments.joinToString("") {
            "/${URLEncoder.encode(it, "UTF-8")}"
        } + "\n"

        val queryString = chain.request().url.query.orEmpty()
        if (queryString.isNotEmpty()) {
            val queryPairs = ArrayList<Pair<String, String>>()
            var i = 0
            // Using <= lets a trailing '&' yield a final ("", "") pair; e.g. "b=2&a" parses to
            // (b,2) then (a,"").
            while (i <= queryString.length) {
                var nextAmpersand = queryString.indexOf('&', i)
                if (nextAmpersand == -1) {
                    nextAmpersand = queryString.length
                }

                var nextEqualSign = queryString.indexOf('=', i)
                // An '=' found past the next '&' belongs to a later pair, so this pair gets a key
                // with an empty value.
                if (nextEqualSign == -1 || nextEqualSign > nextAmpersand) {
                    queryPairs.add(Pair(queryString.substring(i, nextAmpersand), ""))
                } else {
                    queryPairs.add(Pair(queryString.substring(i, nextEqualSign), queryString.substring(nextEqualSign + 1, nextAmpersand)))
                }

                i = nextAmpersand + 1
            }

            // Sorting by key then value makes the signed query independent of parameter order,
            // e.g. (b,2),(a,"") is joined as "a=&b=2".
            queryPairs.sortWith(compareBy<Pair<String, String>> { it.first }.thenBy { it.second })

            val querySb = StringBuilder()
            for (index in queryPairs.indices) {
                val queryPair = queryPairs[index]
                if (index > 0) {
                    querySb.append('&')
                }

                try {
                    val key = Uri.encode(queryPair.first)
                    val value = Uri.encode(queryPair.second)

                    // An '=' inside a key or value encodes to %3D, and only in the value is it
                    // encoded again as %253D.
                    querySb.append(key).append("=").append(value.replace("%3D", "%253D"))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            crUri += querySb.toString()
        }
        crUri += "\n"

        // X-Crucio-Timestamp 参与头部签名
        crUri += CRUCIO_TIMESTAMP_HEADER.lowercase() + ":${timestampStr}\n${bodyDataHash}"
        // The signed content has four newline-separated lines: a fixed tag, the timestamp, the
        // secret and the lowercase hex SHA-256 of the canonical string.
        val signContent = "KD1\n${timestampStr}\n${signSecret}\n${MessageDigest.getInstance("SHA-256").digest(crUri.toByteArray()).toHex().lowercase()}"

        val signature = T.mc(
            signDomainPredicate(chain.request().url.host),
            signContent.toByteArray()
        ).toHex().lowercase()

        val builder = chain.request().newBuilder().apply {
            addHeader(CRUCIO_TIMESTAMP_HEADER, timestampStr)
            addHeader(CRUCIO_AUTHORIZATION_HEADER, "KD1 Credential=10001, Signature=$signature")
            // Re-sets the method with the buffered body, or with null for empty DELETE requests
            // and bodyless requests.
            method(chain.request().method, signedRequestBody)
        }

        return chain.proceed(builder.build())
    }

    companion object {
        private const val CRUCIO_TIMESTAMP_HEADER = "X-Crucio-Timestamp"
        private const val CRUCIO_AUTHORIZATION_HEADER = "Authorization"
    }
}
