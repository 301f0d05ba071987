/*
 * Tracks, in one process-wide instance, whether a network is up and which transport it uses. Its
 * callback writes the availability flag and the transport code. Gaining a network also runs every
 * registered listener. Losing one clears both values and evicts the HTTP client's pooled
 * connections, without notifying listeners.
 */
package unnamed

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import com.velvoto.crucio.App
import li.etc.skyhttpclient.SkyHttpClient
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

class NetworkMonitor private constructor() {
    val networkAvailable = AtomicBoolean()
    private val transportType = AtomicInteger(0)

    /**
     * Copy-on-write, so listeners may be added or removed while the callback iterates them.
     */
    val listeners = CopyOnWriteArrayList<() -> Unit>()

    var connected = false

    val networkCallback = object : ConnectivityManager.NetworkCallback() {

        override fun onAvailable(network: Network) {
            super.onAvailable(network)
            this@NetworkMonitor.networkAvailable.set(true)
            val connectivityManager = App.context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            // The transport code is read from the active network at the time of the callback.
            this@NetworkMonitor.transportType.set(connectivityManager.toNetworkType(App.context))
            listeners.forEach { it.invoke() }
        }

        override fun onLost(network: Network) {
            super.onLost(network)
            this@NetworkMonitor.networkAvailable.set(false)
            this@NetworkMonitor.transportType.set(0)
            SkyHttpClient.evictConnections(SkyHttpClient.instance?.client)
        }

        override fun onUnavailable() {
            super.onUnavailable()
            this@NetworkMonitor.networkAvailable.set(false)
            this@NetworkMonitor.transportType.set(0)
            SkyHttpClient.evictConnections(SkyHttpClient.instance?.client)
        }
    }

    fun addListener(listener: () -> Unit) {
        // Adding the same lambda instance twice registers it once, and removal needs that same
        // instance.
        listeners.addIfAbsent(listener)
    }

    fun removeListener(listener: () -> Unit) {
        listeners.remove(listener)
    }

    companion object {
        @get:JvmName("sharedInstance")
        val instance: NetworkMonitor
                by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
                    NetworkMonitor()
                }

        @JvmStatic
        fun getInstance(): NetworkMonitor = instance
    }
}

/**
 * The active network's transport: 0 none, 1 Wi-Fi, 2 cellular, 3 any other.
 */
internal fun ConnectivityManager?.toNetworkType(context: Context): Int {
    // Yields 0 when the manager is null or the active network has no capabilities.
    val capabilities = this?.getNetworkCapabilities(activeNetwork) ?: return 0
    return when {
        // Wi-Fi is checked first, so a network with both Wi-Fi and cellular transports reports 1.
        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> 1
        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> 2
        else -> 3
    }
}
