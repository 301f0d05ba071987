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
         * Returns null instead of throwing until instance has been assigned, so assign it during
         * app startup.
         */
        fun fetch(request: Request): Flow<*>? {
            // you need init skyHttp first when project init
            val instance = instance
            return if (null != instance) {
                flow { emitAll(fetchResponse(instance.client, request, instance.logEnabled, true)) }
            } else {
                Logger.i("SkyHttp need initialize!")
                null
            }
        }
    }

    class ClientHolder {
        lateinit var client: OkHttpClient
    }
}
