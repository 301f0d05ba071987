/*
 * Resolves host names for OkHttp in three stages: a time-limited default lookup, then an HTTP DNS
 * query, then the system resolver. Each stage's result is used only when it is non-null and
 * non-empty. The HTTP DNS stage is skipped when a system HTTP proxy is set, and any exception it
 * throws is swallowed so control falls through to the system lookup. One lazily created instance
 * is shared.
 */
package com.velvoto.crucio.network

import com.qiniu.android.dns.NetworkInfo
import dnsclient.DnsDomain
import dnsclient.HttpDnsManager
import dnsresolver.HttpDnsResolver
import okhttp3.Dns
import java.net.InetAddress

class SkyHttpDns private constructor() : Dns {
    private val dnsManager by lazy {
        HttpDnsManager(
            NetworkInfo.d,
            arrayOf(HttpDnsResolver("YOUR_DNSPOD_ID", "YOUR_DNSPOD_KEY", "119.29.29.98"))
        )
    }

    private val isProxyConfigured: Boolean
        get() {
            val proxyHost = System.getProperty("http.proxyHost")
            val proxyPort = System.getProperty("http.proxyPort")?.toIntOrNull() ?: -1
            // A proxy counts as configured only with both a non-empty host and a numeric port; a
            // port property such as "abc" becomes -1 and the proxy is treated as unset.
            return proxyHost.isNullOrEmpty().not() && proxyPort != -1
        }

    override fun lookup(hostname: String): List<InetAddress> {
        // A null or empty result, for example after the 2000L limit passes, moves on to the next
        // stage.
        TimeoutDnsLookup.lookup(hostname, 2000L)?.let {
            if (it.isNotEmpty()) {
                "默认 DnsLookup 成功 $hostname"
                return it
            }
        }

        try {
            // 检测是否设置了系统代理，设置了代理则不使用 HttpDns
            if (isProxyConfigured.not()) {
                dnsManager.queryInetAddress(DnsDomain(hostname))?.let {
                    if (it.isNotEmpty()) {
                        "HttpDns 查询成功 $hostname"
                        return it.toList()
                    }
                }
            }
        } catch (e: Exception) {
            // 失败时回退到系统 DNS
        }

        // As the last resort, this call's failure, usually an UnknownHostException, propagates to
        // OkHttp.
        return Dns.SYSTEM.lookup(hostname)
    }

    companion object {
        private val instanceLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            SkyHttpDns()
        }

        val instance: SkyHttpDns by instanceLazy
    }
}
