/*
 * Wraps OkHttp calls for coroutines in two ways: a cold Flow that runs the request synchronously
 * in the collector's context and emits one successful response, and a suspending extension that
 * enqueues the call and resumes with the response. Both evict the SkyHttp connection pool after a
 * socket timeout and turn I/O failures and non-2xx statuses into HttpException. The flow does
 * nothing until collected, and it checks for cancellation before and after the call so that a
 * cancelled collector gets a CancellationException instead of an HTTP error.
 */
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
 * With autoClose true, the response is closed as soon as emit returns, so the collector must read
 * the body inside collect. Pass false to keep the response open and close it yourself.
 */
suspend fun fetchResponse(
    okHttpClient: OkHttpClient,
    request: Request,
    isDebug: Boolean = false,
    autoClose: Boolean = true
): Flow<Response> {

    return flow {
        // Fails fast if the collector was already cancelled, before any call is created.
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
            if (e is SocketTimeoutException) {
                SkyHttp.evictConnectionPool(okHttpClient)
            }

            // A failure that arrives after the coroutine was cancelled is reported as a
            // cancellation, not as an HTTP error.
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
                // The error body is read here, before the finally block closes the response.
                if (!response.isSuccessful) {
                    throw HttpException.fromResponse(
                        response.code,
                        response.message,
                        response.body.string()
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
            if (autoClose) {
                // runCatching keeps a failure in close from replacing an exception already thrown
                // in the try.
                runCatching { response.close() }
            }
        }
    }
}

/** Debug trace of the client's request log lines (SkyHttp logs them only with debug on). */
internal fun String.trace() {
    android.util.Log.d("SkyHttp", this)
}

/**
 * Runs the call on OkHttp's dispatcher and resumes with its response; cancelling the coroutine
 * cancels the call. An I/O failure becomes [HttpException.fromException], a non-2xx status
 * [HttpException.fromResponse], as in [fetchResponse].
 */
suspend fun OkHttpClient.awaitResponse(request: Request): Response =
    kotlinx.coroutines.suspendCancellableCoroutine { cont ->
        val call = newCall(request)
        // Cancelling the coroutine cancels the call that is still in progress.
        cont.invokeOnCancellation { runCatching { call.cancel() } }
        call.enqueue(object : okhttp3.Callback {
            override fun onFailure(call: Call, e: java.io.IOException) {
                if (e is SocketTimeoutException) SkyHttp.evictConnectionPool(this@awaitResponse)
                // Resumes only while the coroutine is still active, so the failure caused by
                // cancelling the call is not delivered.
                if (cont.isActive) cont.resumeWith(Result.failure(HttpException.fromException(e)))
            }

            override fun onResponse(call: Call, response: Response) {
                if (!response.isSuccessful) {
                    // If the error body cannot be read, the exception gets a null body. The
                    // response is closed before resuming, so its connection is released.
                    val body = runCatching { response.body.string() }.getOrNull()
                    response.close()
                    cont.resumeWith(Result.failure(HttpException.fromResponse(response.code, response.message, body)))
                } else {
                    // If the coroutine is cancelled before it receives the response, this handler
                    // closes the response so its connection is not leaked.
                    cont.resume(response) { runCatching { response.close() } }
                }
            }
        })
    }
