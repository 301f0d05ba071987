/*
 * Runs OkHttp requests through one process-wide SkyHttp instance, which initialize must create
 * before any request API is used. executeRequest wraps a call in a Single through CallSubscriber,
 * which executes the call synchronously on subscription, turns failures into HttpException and
 * closes the response afterwards. flow and its aliases return a cold Flow that awaits the response
 * when collected and closes it after emit. The debug flag only switches trace output, and
 * evictConnectionPool clears pooled connections after socket timeouts or on request.
 */
package li.etc.skyhttpclient

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleEmitter
import io.reactivex.rxjava3.core.SingleOnSubscribe
import java.io.IOException
import java.net.SocketTimeoutException
import java.util.Objects
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import li.etc.skyhttpclient.exception.HttpException
import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.internal.closeQuietly

class SkyHttp private constructor(
    /**
     * 内部所持有的OkHttpClient
     */
    private val client: OkHttpClient,

    private val debug: Boolean
) {

    class Builder {
        var client: OkHttpClient? = null
        var debug: Boolean = false

        /**
         * 设置 [OkHttpClient], 不设置则使用默认的[OkHttpClient]
         */
        fun setClient(client: OkHttpClient): Builder {
            this.client = client
            return this
        }

        fun build(): SkyHttp {
            // A missing client falls back to a fresh default OkHttpClient.
            return SkyHttp(client ?: OkHttpClient(), debug)
        }
    }

    private class CallSubscriber constructor(
        private val client: OkHttpClient,
        private val request: Request
    ) : SingleOnSubscribe<Response> {

        private fun cancelCall(call: Call) {
            if (!call.isCanceled()) {
                call.cancel()
            }
        }

        override fun subscribe(emitter: SingleEmitter<Response>) {
            if (instance?.debug == true) {
                "Execute-$request".trace()
            }

            val call: Call
            val response: Response

            try {
                call = client.newCall(request)

                // Disposing the Single cancels the running call, and cancelCall skips calls that
                // are already cancelled.
                emitter.setCancellable {
                    cancelCall(call)
                }

                // This is a synchronous execute, so it blocks whichever thread subscribes.
                response = call.execute()
            } catch (e: IOException) {
                // After a timed-out socket the whole pool is cleared, so later requests open fresh
                // connections.
                if (e is SocketTimeoutException) {
                    evictConnectionPool(client)
                }

                //回调错误
                if (emitter.isDisposed) {
                    if (instance?.debug == true) {
                        "Execute isDisposed on IOException-$request".trace()
                    }
                    // Returning without onError keeps a disposed emitter from handing the error to
                    // RxJavaPlugins as undeliverable.
                    return
                }

                emitter.onError(
                    HttpException.fromException(e)
                )

                return
            }

            try {
                //回调正常
                if (emitter.isDisposed) {
                    if (instance?.debug == true) {
                        "Execute isDisposed on Completed-$request".trace()
                    }
                    // A response that arrives after disposal is only closed by the finally block.
                    return
                }

                // A non-2xx status becomes an HttpException built from the status code and
                // message, and the Single fails instead of succeeding.
                if (!response.isSuccessful) {
                    emitter.onError(
                        HttpException.fromResponse(response.code, response.message)
                    )
                } else {
                    emitter.onSuccess(response)
                }
            } finally {
                // The response is closed as soon as onSuccess returns, so subscribers must read
                // the body inside onSuccess itself.
                closeQuietly(response)
            }
        }
    }

    companion object {
        @Volatile
        private var instance: SkyHttp? = null

        /**
         * 初始化，[SkyHttp]需要初始化之后才可用
         */
        @JvmStatic
        fun initialize(config: Builder) {
            // Double-checked locking on the volatile field means only the first initialize builds
            // an instance, and configs passed later are ignored.
            if (instance == null) {
                synchronized(this@Companion) {
                    if (instance == null) {
                        instance = config.build()
                    }
                }
            }
        }

        /**
         * 需要谨慎调用！
         */
        @JvmStatic
        fun evictConnections() {
            // Does nothing before initialize.
            instance?.client?.let { evictConnectionPool(it) }
        }

        /************************************
         * Below is about executeRequest Api
         ***********************************/

        /**
         * 核心方法，静态代理[OkHttpClient]的请求方式，并将返回的[Response]注册到[Single]中，以供订阅
         *
         * @param request 请求，[IOException]会被捕获并回调到[Single]中
         * @return [Single]<[Response]>，可订阅[Response]
         */
        fun executeRequest(request: Request): Single<Response> {
            // The initialization check runs when executeRequest is called and throws
            // NullPointerException with this message if initialize has not run. The HTTP call
            // itself runs only when the Single is subscribed.
            return Single.create(
                CallSubscriber(
                    Objects.requireNonNull(instance, "SkyHttp need initialize!")!!.client,
                    request
                )
            )
        }

        fun isDebug(): Boolean {
            // Reports false before initialize.
            return instance?.debug ?: false
        }

        /** The older API objects' name for [isDebug]. */
        @JvmStatic
        fun isDebugEnabled(): Boolean = isDebug()

        /**
         * The response of one call as a cold flow (the older API objects' form of [flow]): the call
         * runs when the flow is collected, and the response is closed after it is emitted.
         */
        fun execute(request: Request): Flow<Response> = flow {
            // flow(request) is called inside the builder, so the initialization check and the
            // request run anew at each collection, not when execute is called.
            flow(request).collect { emit(it) }
        }

        /**
         * These aliases return the same cold flow as execute.
         */
        fun fetch(request: Request): Flow<Response> = execute(request)
        fun requestFlow(request: Request): Flow<Response> = execute(request)
        fun toFlow(request: Request): Flow<Response> = execute(request)

        /** The older API objects' name for [execute]. */
        fun load(request: Request): Flow<Response> = execute(request)

        /** The older API objects' handle on the shared client: `SkyHttp.client.execute(request)`. */
        val client: Client
            get() = Client

        /** The older API objects' call forms of the shared client. */
        object Client {
            /**
             * Each form delegates to SkyHttp.execute, so it behaves the same way.
             */
            fun execute(request: Request): Flow<Response> = SkyHttp.execute(request)
            fun request(request: Request): Flow<Response> = SkyHttp.execute(request)
            fun fetchFlow(request: Request): Flow<Response> = SkyHttp.execute(request)

            /** Drops the pooled connections (see [evictConnections]). */
            fun reset() = evictConnections()
        }

        /**
         * 协程
         */
        suspend fun flow(request: Request): Flow<Response> {
            // Unlike execute, this checks initialization when called and throws before any flow
            // exists.
            val http = Objects.requireNonNull(instance, "SkyHttp need initialize!")!!
            val client = http.client

            return flow {
                // Each collection awaits a new response from the captured client.
                val response = client.awaitResponse(request)

                // The response closes after emit returns or the collector throws.
                try {
                    emit(response)
                } finally {
                    response.closeQuietly()
                }
            }
        }

        @Suppress("unused")
        @JvmStatic
        fun evictConnectionPool(okHttpClient: OkHttpClient?) {
            try {
                // A null client does nothing, and any exception from eviction is swallowed.
                okHttpClient?.connectionPool?.evictAll()
            } catch (e: Exception) {
            }
        }

        private fun closeQuietly(response: Response?) {
            try {
                // Close failures are ignored, and a null response is skipped.
                response?.close()
            } catch (e: Exception) {
            }
        }
    }
}
