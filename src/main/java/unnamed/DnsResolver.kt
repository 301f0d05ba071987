/*
 * Resolves host names for OkHttp in up to three stages: a HostResolver run on its own thread and
 * given at most three seconds, then the DnsManager over DnspodEnterprise when no HTTP proxy is
 * set, and finally Dns.SYSTEM. The DnsManager is built only when that second stage first needs it.
 */
package unnamed

import com.qiniu.android.dns.DnsManager
import com.qiniu.android.dns.Domain
import com.qiniu.android.dns.IResolver
import com.qiniu.android.dns.NetworkInfo
import com.qiniu.android.dns.http.DnspodEnterprise
import java.net.InetAddress
import java.net.UnknownHostException

import okhttp3.Dns

class DnsResolver private constructor() : Dns {

    private val resolver by lazy {
        // The HTTP DNS resolver that ServiceFactory (kind 28) configures.
        DnsManager(NetworkInfo.normal, arrayOf<IResolver>(DnspodEnterprise("YOUR_DNSPOD_ID", "YOUR_DNSPOD_KEY", "119.29.29.98")))
    }

    @Throws(UnknownHostException::class)
    override fun lookup(hostname: String): List<InetAddress> {
        // 1.使用系统自带的dns解析
        val nativeLookup: List<InetAddress>? = try {
            val dnsLooker = HostResolver(hostname)
            val thread = Thread(dnsLooker, "DnsLookup")
            thread.start()
            // join returns after at most 3000 ms even if the lookup thread is still running; it is
            // not stopped, and its addresses are read as they stand at that moment.
            thread.join(3000)
            synchronized(dnsLooker) {
                dnsLooker.addresses
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        // A null or empty result, including one from an exception, falls through to the next
        // stage.
        if (null != nativeLookup && nativeLookup.isNotEmpty()) {
            return nativeLookup
        }
        // 2.使用自定义dns解析
        try {
            val proxyHost = System.getProperty("http.proxyHost")
            // A missing or non-numeric port becomes -1, so that case counts as having no proxy.
            val proxyPort = System.getProperty("http.proxyPort")?.toIntOrNull() ?: -1
            // 有设置代理时，使用系统dns
            if (proxyHost.isNullOrEmpty() || proxyPort == -1) {
                val result = resolver.queryInetAdress(Domain(hostname))
                if (result != null && result.isNotEmpty()) {
                    return result.toList()
                }
            }
        } catch (e: Exception) {
        }
        // Reached when the earlier stages give nothing or the query throws; exceptions from
        // Dns.SYSTEM reach the caller.
        return Dns.SYSTEM.lookup(hostname)
    }

    companion object {
        @JvmStatic
        fun create(): DnsResolver = DnsResolver()

        @JvmStatic
        fun getInstance(): DnsResolver = sharedResolver
        /**
         * SYNCHRONIZED makes concurrent first calls build only one instance.
         */
        private val sharedResolver by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            DnsResolver()
        }
    }
}
