/*
 * Tracks whether the device has a network and what type it is, copies that type into
 * NetworkTypeStore, runs listeners when a network appears or its type changes, and resets the
 * SkyHttp client when the network goes away. Nothing follows the system until
 * registerNetworkCallback is called, so isConnected returns false before then. That method uses
 * the default-network callback when it gets a ConnectivityManager, and otherwise registers a
 * connectivity broadcast receiver. Listeners are not called when the network is lost.
 */
package com.velvoto.crucio.instances

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.Network
import androidx.core.content.ContextCompat
import network.isConnected
import network.getNetworkType as networkType
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import li.etc.skyhttpclient.SkyHttp
import device.DeviceInfo as NetworkTypeStore

class NetworkChangeManager private constructor() {
    private val connected = AtomicBoolean()
    private val networkType = AtomicInteger(0)
    private val listeners = CopyOnWriteArrayList<() -> Unit>()

    private fun resetHttpClient() {
        SkyHttp.client.reset()
    }

    @Synchronized
    fun addListener(listener: () -> Unit) {
        listeners.add(listener)
    }

    fun registerNetworkCallback(context: Context) {
        val connectivityManager = context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager

        // This sets the connected flag before any callback arrives, while networkType stays 0
        // until the first callback or broadcast.
        connected.set(connectivityManager.isConnected())

        if (connectivityManager != null) {
            connectivityManager.registerDefaultNetworkCallback(object : ConnectivityManager.NetworkCallback() {
                override fun onAvailable(network: Network) {
                    super.onAvailable(network)
                    connected.set(true)
                    val type = connectivityManager.networkType(context)
                    networkType.set(type)
                    NetworkTypeStore.setNetworkType(type)

                    notifyListeners()
                }

                override fun onLost(network: Network) {
                    super.onLost(network)
                    connected.set(false)
                    // Loss clears the type to 0 and resets the HTTP client, but it does not notify
                    // listeners.
                    networkType.set(0)
                    NetworkTypeStore.setNetworkType(0)

                    resetHttpClient()
                }

                override fun onUnavailable() {
                    super.onUnavailable()
                    connected.set(false)
                    networkType.set(0)
                    NetworkTypeStore.setNetworkType(0)

                    resetHttpClient()
                }
            })
        } else {
            // The receiver is not exported, so it gets only broadcasts from the system or this
            // app.
            @Suppress("DEPRECATION")
            ContextCompat.registerReceiver(
                context,
                networkReceiver,
                IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION),
                ContextCompat.RECEIVER_NOT_EXPORTED
            )
        }
    }

    fun isConnected(): Boolean {
        return connected.get()
    }

    /**
     * Listeners run on the caller's thread while the lock is held, so a slow listener makes
     * addListener and removeListener on other threads wait.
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

    private val networkReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val connectivityManager = context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            val state = connectivityManager.isConnected()
            val type = connectivityManager.networkType(context)

            // React only when the network type changes while connected, or when the connection is lost
            if (state && networkType.get() != type) {
                networkType.set(type)
                NetworkTypeStore.setNetworkType(type)
                connected.set(true)
                notifyListeners()
            } else if (!state && connected.get()) {
                // This path stores the type the manager reports, while the callback paths store 0.
                networkType.set(type)
                NetworkTypeStore.setNetworkType(type)
                connected.set(false)
                resetHttpClient()
            }
        }
    }

    companion object {
        /**
         * SYNCHRONIZED mode builds the one instance under a lock on first access, and every later
         * call returns the same object.
         */
        val instanceLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            NetworkChangeManager()
        }

        fun getInstance(): NetworkChangeManager {
            return instanceLazy.value
        }
    }
}
