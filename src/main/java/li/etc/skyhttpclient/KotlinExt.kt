package li.etc.skyhttpclient

import li.etc.skyhttpclient.exception.HttpException
import java.net.SocketTimeoutException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.isActive
import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

/**
 * A cold flow: the call runs blocking on the collector's thread each time it is collected. It
 * emits at most one response, and only a successful one.
 */
suspend fun fetchResponse(
    okHttpClient: OkHttpClient,
    request: Request,
    isDebug: Boolean = false,
    autoClose: Boolean = true
): Flow<Response> {

    return flow {
        currentCoroutineContext().ensureActive()

        val call: Call = try {
            okHttpClient.newCall(request)
        } catch (e: Exception) {
            if (e is SocketTimeoutException) {
                SkyHttp.evictConnectionPool(okHttpClient)
            }

            throw e
        }

        val response: Response = try {
            call.execute()
        } catch (e: Exception) {
            // A socket timeout triggers a pool clean-up before the error is rethrown.
            if (e is SocketTimeoutException) {
                SkyHttp.evictConnectionPool(okHttpClient)
            }

            // Failures after cancellation surface as CancellationException rather than
            // HttpException.
            if (currentCoroutineContext().isActive) {
                throw HttpException.fromException(e)
            } else {
                if (isDebug) {
                    request.toString()
                }

                throw CancellationException()
            }
        }

        try {
            if (currentCoroutineContext().isActive) {
                if (!response.isSuccessful) {
                    throw HttpException.fromResponse(
                        response.code,
                        response.message,
                        response.body!!.string()
                    )
                } else {
                    emit(response)
                }
            } else {
                if (isDebug) {
                    request.toString()
                }

                throw CancellationException()
            }
        } finally {
            // The response closes once emit returns, so its body must be read inside collect.
            // Close errors are ignored.
            if (autoClose) {
                runCatching { response.close() }
            }
        }
    }
}
