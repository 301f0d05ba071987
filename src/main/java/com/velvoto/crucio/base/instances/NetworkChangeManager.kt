/*
 * Tracks whether the device is online and which network type it uses, keeping both in atomics that
 * one of two sources updates: a default-network callback or, if no ConnectivityManager is
 * returned, a connectivity broadcast receiver. registerNetworkCallback must run once before any
 * updates arrive, and it sets the connected flag immediately. On connect, the type is stored,
 * copied to DeviceInfo and every listener runs. On disconnect, the type is stored and copied, and
 * the shared SkyHttp client is reset instead of notifying listeners.
 */
package com.velvoto.crucio.base.instances

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.Network
import androidx.core.content.ContextCompat
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import device.DeviceInfo
import li.etc.skyhttpclient.SkyHttp
import network.getNetworkType
import network.isConnected

class NetworkChangeManager private constructor() {
    /**
     * Callbacks run on each gain of connectivity. The copy-on-write list lets notifyListeners
     * iterate while other calls add or remove.
     */
    private val listeners: CopyOnWriteArrayList<() -> Unit> = CopyOnWriteArrayList()
    private val connected = AtomicBoolean()
    private val networkType = AtomicInteger(0)

    private val connectivityReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val connectivityManager = context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            val connected = connectivityManager.isConnected()
            val networkType = connectivityManager.getNetworkType(context)
            // A connected broadcast with the same type as the stored one is ignored, so listeners
            // fire only on a type change. A disconnect acts only if the flag was still true, so
            // repeated disconnect broadcasts reset the client once.
            if (connected && this@NetworkChangeManager.networkType.get() != networkType) {
                // 1.仅在网性状态发生变化中才会更新网络类型

                this@NetworkChangeManager.networkType.set(networkType)
                DeviceInfo.setNetworkType(networkType)
                this@NetworkChangeManager.connected.set(true)

                notifyListeners()
            } else if (!connected && this@NetworkChangeManager.connected.get()) {
                this@NetworkChangeManager.networkType.set(networkType)
                DeviceInfo.setNetworkType(networkType)
                // 仅在网络连接断开后，重置http客户端
                this@NetworkChangeManager.connected.set(false)

                resetHttpClient()
            }
        }
    }

    @Synchronized
    fun addListener(listener: () -> Unit) {
        listeners.add(listener)
    }

    /**
     * Listeners run in registration order, synchronously, while this object's lock is held. A
     * listener that calls addListener or removeListener re-enters the same lock, which JVM
     * monitors allow.
     */
    @Synchronized
    fun notifyListeners() {
        if (listeners.isEmpty()) {
            return
        }
        for (listener in listeners) {
            listener.invoke()
        }
    }

    @Synchronized
    fun removeListener(listener: () -> Unit) {
        listeners.remove(listener)
    }

    fun resetHttpClient() {
        SkyHttp.client.reset()
    }

    fun registerNetworkCallback(context: Context) {
        val connectivityManager = context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        // 立即同步网络状态，不要等到网络回调之后
        connected.set(connectivityManager.isConnected())
        if (connectivityManager != null) {
            connectivityManager.registerDefaultNetworkCallback(object : ConnectivityManager.NetworkCallback() {
                override fun onAvailable(network: Network) {
                    super.onAvailable(network)

                    connected.set(true)
                    val networkType = connectivityManager.getNetworkType(context)
                    this@NetworkChangeManager.networkType.set(networkType)
                    DeviceInfo.setNetworkType(networkType)

                    notifyListeners()
                }

                override fun onLost(network: Network) {
                    super.onLost(network)

                    connected.set(false)
                    // Loss and unavailability both reset the type to 0, the value networkType
                    // starts with, and neither notifies listeners.
                    this@NetworkChangeManager.networkType.set(0)
                    DeviceInfo.setNetworkType(0)

                    resetHttpClient()
                }

                override fun onUnavailable() {
                    super.onUnavailable()

                    connected.set(false)
                    this@NetworkChangeManager.networkType.set(0)
                    DeviceInfo.setNetworkType(0)

                    resetHttpClient()
                }
            })
        } else {
            // Fallback when no ConnectivityManager is returned. RECEIVER_NOT_EXPORTED keeps
            // broadcasts from other apps out.
            ContextCompat.registerReceiver(
                context,
                connectivityReceiver,
                IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION),
                ContextCompat.RECEIVER_NOT_EXPORTED
            )
        }
    }

    val isConnected: Boolean
        get() = connected.get()

    companion object {
        // The SYNCHRONIZED lazy builds exactly one instance even under concurrent first access.
        // sharedInstance returns that same object.
        private val lazyInstance: Lazy<NetworkChangeManager> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { NetworkChangeManager() }

        val instance: NetworkChangeManager
            get() = lazyInstance.value

        val sharedInstance: NetworkChangeManager
            get() = instance
    }
}
