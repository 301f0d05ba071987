package li.etc.skyhttpclient

import kotlinx.coroutines.flow.Flow
import okhttp3.OkHttpClient
import okhttp3.Request
import unnamed.Logger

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
         * Returns null instead of throwing until instance has been assigned, so assign it during
         * app startup.
         */
        fun fetch(request: Request): Flow<*>? {
            // you need init skyHttp first when project init
            val instance = instance
            return if (null != instance) {
                fetchResponse(instance.client, request, instance.logEnabled, true)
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
