package unnamed

import app.etc.codec.jni.NativeCrypto
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.Server

/** Every API call rests on the request signature: the server stand-in recomputes it from what arrives. */
@RunWith(RobolectricTestRunner::class)
class SignatureInterceptorTest {

    companion object {
        private var port = 0

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // As ApplicationInitializer does before the first request: the MAC comes from the "cpt" library.
            NativeCrypto.loadNativeLibrary(null)
            port = Server.start(0)
            Server.setCodec(0)
        }
    }

    private fun client(vararg after: Interceptor): OkHttpClient {
        val builder = OkHttpClient.Builder()
            .sslSocketFactory(Server.clientSslContext().socketFactory, Server.trustManager())
            .addInterceptor(SignatureInterceptor())
        after.forEach { builder.addInterceptor(it) }
        return builder.build()
    }

    private fun envelopeCode(client: OkHttpClient, request: Request): Int =
        client.newCall(request).execute().use { JSONObject(it.body!!.string()).getInt("code") }

    private fun url(pathAndQuery: String) = "https://localhost:$port$pathAndQuery"

    @Test
    fun signedRequestsPassWhateverTheQueryOrderAndBody() {
        val client = client()
        assertEquals(0, envelopeCode(client, Request.Builder().url(url("/v1/constant/android?b=2&a=1&a=0&c=%3D")).build()))
        val body = """{"push_enabled":true}""".toRequestBody("application/json".toMediaType())
        assertEquals(1, envelopeCode(client, Request.Builder().url(url("/v11/user/settings")).patch(body).build()))
        // An empty DELETE is signed as an empty body and goes out without one.
        assertEquals(404, envelopeCode(client, Request.Builder().url(url("/v1/none")).delete().build()))
    }

    @Test
    fun aBodyChangedAfterSigningIsRefused() {
        val tamper = Interceptor { chain ->
            chain.proceed(chain.request().newBuilder()
                .post("""{"mobile":"2"}""".toRequestBody("application/json".toMediaType())).build())
        }
        val request = Request.Builder().url(url("/v1/user/login/mobile/captcha"))
            .post("""{"mobile":"1"}""".toRequestBody("application/json".toMediaType())).build()
        assertEquals(401, envelopeCode(client(tamper), request))
    }

    @Test
    fun aQueryChangedAfterSigningIsRefused() {
        val tamper = Interceptor { chain ->
            chain.proceed(chain.request().newBuilder()
                .url(chain.request().url.newBuilder().addQueryParameter("page", "2").build()).build())
        }
        assertEquals(401, envelopeCode(client(tamper), Request.Builder().url(url("/v1/constant/android")).build()))
    }
}
