package li.etc.skyhttpclient

import kotlinx.coroutines.flow.Flow
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

/**
 * A client without the app's interceptors (no API headers, signature or codec), for calls to
 * third-party hosts; each call's response is a cold flow as in [SkyHttpClient.execute].
 */
object PlainHttpClient {
    private val client: OkHttpClient by lazy { OkHttpClient() }

    fun execute(request: Request): Flow<Response> = kotlinx.coroutines.flow.flow {
        fetchResponse(client, request, false, true).collect { emit(it) }
    }
}
