/*
 * Resolves host names for OkHttp in three steps: a cache lookup, then a custom DNS client, then
 * the system resolver. The custom client is skipped when a system HTTP proxy is configured, and
 * any exception it throws falls through to the system lookup. One shared instance is built lazily
 * behind a synchronized lazy. Its client is created only on first use.
 */
package app.dns2

import app.dns.DnsClient
import app.dns.DnsLookupOptions
import app.dns.Resolver
import com.qiniu.android.dns.NetworkInfo
import okhttp3.Dns
import java.net.InetAddress
import dns.DnsCache

class DnsResolver private constructor() : Dns {

    companion object {
        /**
         * The private constructor plus synchronized lazy gives one instance across threads;
         * getSharedInstance returns the same one.
         */
        private val lazyInstance = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { DnsResolver() }
        fun getInstance(): DnsResolver = lazyInstance.value
        fun getSharedInstance(): DnsResolver = getInstance()
    }

    /**
     * Built on the first getClient call, which is the first lookup that misses the cache while no
     * proxy is set.
     */
    private val lazyClient = lazy { createClient() }

    fun getClient(): DnsClient = lazyClient.value

    fun isSystemProxySet(): Boolean {
        val proxyHost = System.getProperty("http.proxyHost")
        val proxyPort = System.getProperty("http.proxyPort")?.toIntOrNull() ?: -1
        // Both values are required: a host with port "abc" parses to -1, so the result is false.
        return !proxyHost.isNullOrEmpty() && proxyPort != -1
    }

    override fun lookup(hostname: String): List<InetAddress> {
        // 优先走缓存
        val cachedList = DnsCache.instance.get(hostname, 3000)
        // A null or empty cache result falls through to the next resolver.
        if (!cachedList.isNullOrEmpty()) {
            return cachedList
        }

        // 走公用dns
        try {
            // With a proxy configured, the custom client is bypassed and the system resolver is
            // used.
            if (!isSystemProxySet()) {
                val inetAddressArray = getClient().queryAddresses(DnsLookupOptions(hostname))
                if (!inetAddressArray.isNullOrEmpty()) {
                    return inetAddressArray.toList()
                }
            }
        } catch (e: Exception) {
            // Ignore
        }

        // 走系统dns
        return Dns.SYSTEM.lookup(hostname)
    }

    private fun createClient(): DnsClient {
        // The client is given exactly one resolver.
        return DnsClient(NetworkInfo.d, arrayOf<Resolver>(
            HttpDnsResolver("YOUR_DNSPOD_ID", "YOUR_DNSPOD_KEY", "119.29.29.98")
        ))
    }
}
