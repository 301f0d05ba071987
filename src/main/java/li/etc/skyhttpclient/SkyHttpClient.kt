package li.etc.skyhttpclient

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import unnamed.Logger2 as Logger

class SkyHttpClient private constructor(val client: OkHttpClient, val logEnabled: Boolean) {
    companion object {
        @Volatile
        @JvmField
        var instance: SkyHttpClient? = null

        /**
         * recycle okhttp connection pool
         */
        fun evictConnections(client: OkHttpClient?) {
            try {
                client?.connectionPool?.evictAll()
            } catch (ignored: Exception) {
            }
        }

        /**
         * Builds the shared client from the block (ApplicationInitializer's "SkyHttp" task) and
         * makes it the instance every request goes through.
         */
        fun init(block: ClientHolder.() -> Unit) {
            instance = SkyHttpClient(ClientHolder().apply(block).client, false)
        }

        /**
         * The response of one call, as a cold flow that runs the call when collected; collecting
         * before [init] fails.
         */
        fun execute(request: Request): Flow<Response> = flow {
            val skyHttp = checkNotNull(instance) { "SkyHttp need initialize!" }
            emitAll(fetchResponse(skyHttp.client, request, skyHttp.logEnabled, true))
        }

        /**
         * As [execute]; collecting before [init] logs that the client is not initialised and fails.
         */
        fun fetch(request: Request): Flow<Response> = flow {
            // you need init skyHttp first when project init
            if (instance == null) Logger.i("SkyHttp need initialize!")
            emitAll(execute(request))
        }

        /** The API objects' other names for [execute]. */
        fun requestFlow(request: Request): Flow<Response> = execute(request)
        fun call(request: Request): Flow<Response> = execute(request)
        fun executeFlow(request: Request): Flow<Response> = execute(request)
        fun request(request: Request): Flow<Response> = execute(request)
        fun asFlowWithType(request: Request): Flow<Response> = execute(request)
        fun executeRequest(request: Request): Flow<Response> = execute(request)

        /** The executor the API objects reach as `SkyHttpClient.callExecutor`. */
        @JvmField
        val callExecutor = CallExecutor
    }

    /** Runs a request through the shared client, as [SkyHttpClient.execute]. */
    object CallExecutor {
        fun execute(request: Request): Flow<Response> = SkyHttpClient.execute(request)
    }

    class ClientHolder {
        lateinit var client: OkHttpClient
    }
}
