/*
 * Resolves a domain to InetAddresses by trying, in order, an optional local resolver, an LRU cache
 * keyed by domain, and a rotating list of upstream resolvers. A literal IPv4 string skips the
 * lookup and is converted directly. serverIndex remembers which upstream server to try first and
 * moves past a failing one; the cache and the rotation index are shared between threads and
 * guarded by the cache and servers monitors. filterValidRecords drops empty or expired records
 * each time records are read back from the local resolver or the cache. Checked exceptions leave
 * resolve unchanged through sneakyThrow.
 */
package unnamed;

import com.qiniu.android.dns.NetworkInfo;
import com.qiniu.android.dns.http.DomainNotOwn;
import com.qiniu.android.dns.util.LruCache;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Date;

public final class DnsManager {
    public final LocalResolver ipResolver;
    public volatile NetworkInfo networkInfo;
    public final IpResolver[] servers;
    /**
     * Position in servers where the next upstream attempt starts. It is read without a lock, but
     * every write happens under the servers monitor.
     */
    public volatile int serverIndex;
    /**
     * Maps each domain to its filtered TtlValue[]. It is read and written only inside synchronized
     * (cache).
     */
    public final LruCache cache;
    public final DnsFallback fallback;

    /**
     * Placeholder used when no fallback is supplied, so fallback is never null.
     */
    public static class NoopFallback implements DnsFallback {
        private NoopFallback() {
        }
    }

    public DnsManager(NetworkInfo netInfo, IpResolver[] resolvers) {
        this(netInfo, resolvers, null);
    }

    public DnsManager(NetworkInfo netInfo, IpResolver[] resolvers, DnsFallback fallback) {
        this.ipResolver = new LocalResolver();
        this.networkInfo = null;
        this.serverIndex = 0;
        // A null netInfo is replaced by NetworkInfo.b. The cache-clearing check in resolve
        // compares against that same value.
        this.networkInfo = (netInfo == null ? NetworkInfo.b : netInfo);
        // The array is copied, so later changes to the caller's array do not change the rotation.
        this.servers = resolvers.clone();
        this.cache = new LruCache();
        this.fallback = fallback == null ? new NoopFallback() : fallback;
    }


    /**
     * Returns null, never an empty array, when the input is null or empty or nothing survives. A
     * record is kept if it is non-null, has a non-empty value, and either has ttl -1 (never
     * expires) or timestamp + ttl is at least the current time in seconds. For example, with
     * timestamp 1000 and ttl 60, the record is kept at second 1060 and dropped at 1061.
     */
    public static TtlValue[] filterValidRecords(TtlValue[] records) {
        if (records == null || records.length == 0) {
            return null;
        }

        ArrayList<TtlValue> aList = new ArrayList<TtlValue>(records.length);
        for (TtlValue ttlValue : records) {
            if (ttlValue == null) continue;
            if (ttlValue.value == null || ttlValue.value.length() <= 0) continue;
            long now = System.currentTimeMillis() / 1000;
            if (ttlValue.ttl != -1 && ttlValue.timestamp + ttlValue.ttl < now) {
                continue;
            }
            aList.add(ttlValue);
        }

        if (aList.size() == 0) return null;
        return aList.toArray(new TtlValue[aList.size()]);
    }

    /**
     * A blank domain is reported through ErrorHelper.fail and yields null, not an exception.
     */
    public InetAddress[] resolve(DnsRequest request) {
        try {
            if (request.domain == null || request.domain.trim().length() == 0) {
                ErrorHelper.fail(request.domain, "empty domain ");
                return null;
            }

            TtlValue[] records = null;
            if (!isValidIpv4Address(request.domain)) {
                // Any `break resolved` leaves with records already set. That skips the upstream
                // query and the cache write.
                resolved:
                {
                    if (request.localFirst) {
                        records = ipResolver.resolve(request, this.networkInfo);
                        records = filterValidRecords(records);
                    }
                    if (records == null || records.length <= 0) {
                        synchronized (this.cache) {
                            // When the default network info is in use and the local network has
                            // changed, the whole cache is discarded and the rotation restarts at
                            // server 0. In that case cached entries are not consulted at all for
                            // this call.
                            if (this.networkInfo.equals(NetworkInfo.b) && LocalNetwork.isNetworkChanged()) {
                                this.cache.clear();
                                synchronized (this.servers) {
                                    this.serverIndex = 0;
                                }
                            } else {
                                records = (TtlValue[]) this.cache.get(request.domain);

                                records = filterValidRecords(records);
                                if (records != null && records.length > 0) {
                                    break resolved;
                                }
                            }
                        }

                        // The index is taken once per call. With 3 servers and curIndex 2, the try
                        // order is 2, 0, 1.
                        int curIndex = this.serverIndex;
                        IOException lastException = null;
                        TtlValue[] resp = null;
                        for (int i = 0; i < this.servers.length; i++) {
                            int index = (i + curIndex) % this.servers.length;
                            NetworkInfo currentNetwork = this.networkInfo;
                            String currentLocalIp = LocalNetwork.localIp();
                            try {
                                resp = ((BaseResolver) this.servers[index]).resolve(request);
                            } catch (DomainNotOwn e) {
                                // this server does not serve the domain, try the next one
                                continue;
                            } catch (IOException e) {
                                lastException = e;
                                e.printStackTrace();
                            } catch (Exception e) {
                                e.printStackTrace();
                                lastException = new IOException(e);
                            }
                            // The loop stops when the network info object was replaced, when the
                            // server returned records, or when the local IP differs from the one
                            // before the attempt. A DomainNotOwn answer skips this check and the
                            // index advance.
                            String afterLocalIp = LocalNetwork.localIp();

                            // 当前网络发生变化
                            if (this.networkInfo != currentNetwork || ((resp != null) && (resp.length != 0)) ||
                                    // 两次请求期间前后的本地ip不一致
                                    !currentLocalIp.equals(afterLocalIp)
                            ) break;
                            // The index advances only if no thread has moved it since the
                            // snapshot. It then wraps to 0. Because of this check, one call
                            // advances it at most once, and concurrent failures do not skip
                            // servers.
                            synchronized (this.servers) {
                                if (this.serverIndex == curIndex) {
                                    ++this.serverIndex;
                                    if (this.serverIndex == this.servers.length) {
                                        this.serverIndex = 0;
                                    }
                                }
                            }
                        }

                        // No upstream answer. If the local resolver was not tried first, it is
                        // tried now. Otherwise the last server error is thrown, or
                        // UnknownHostException if every server declined the domain.
                        if (resp == null || resp.length == 0) {
                            if (!request.localFirst) {
                                records = ipResolver.resolve(request, this.networkInfo);
                                records = filterValidRecords(records);
                                if (records != null && records.length != 0) {
                                    break resolved;
                                }
                            }

                            if (lastException != null) {
                                throw lastException;
                            }
                            throw new UnknownHostException(request.domain);
                        }

                        ArrayList<TtlValue> filteredList = new ArrayList<TtlValue>(resp.length);
                        for (TtlValue record : resp) {
                            if (record == null) continue;
                            // Only DNS record types 1 (A) and 28 (AAAA) are kept. Any other type
                            // is dropped before caching.
                            if (record.type == 1 || record.type == 28) {
                                filteredList.add(record);
                            }
                        }
                        records = filteredList.toArray(new TtlValue[filteredList.size()]);
                        if (records.length == 0) {
                            throw new UnknownHostException("no A/AAAA records");
                        }
                        // Only the filtered address records are cached, keyed by the exact domain
                        // string.
                        synchronized (this.cache) {
                            this.cache.put(request.domain, records);
                        }
                    }
                }
                this.fallback.getClass();
            } else {
                // ip 的domain不解析
                records = new TtlValue[]{new TtlValue(request.domain, 1, -1, new Date().getTime(), 0)};
            }
            String[] targetAddress = null;
            if (records != null && records.length != 0) {
                ArrayList<String> stringList = new ArrayList<String>(records.length);
                for (TtlValue record : records) {
                    stringList.add(record.value);
                }
                if (stringList.size() == 0) {
                    targetAddress = null;
                } else {
                    targetAddress = stringList.toArray(new String[stringList.size()]);
                }
            }
            // Null is returned when no record survived, for example when the local resolver or
            // cache produced nothing and no exception was raised.
            if (targetAddress == null || targetAddress.length == 0) return null;

            InetAddress[] targetInetAddress = new InetAddress[targetAddress.length];
            for (int i = 0; i < targetAddress.length; i++) {
                String tmp = targetAddress[i];
                // The values are IP literals from the records, so getByName parses them rather
                // than starting another lookup.
                targetInetAddress[i] = InetAddress.getByName(tmp);
            }
            return targetInetAddress;
        } catch (Throwable thrown) {
            // Any Throwable, checked ones included, leaves as it was thrown.
            throw sneakyThrow(thrown);
        }
    }

    private boolean isValidIpv4Address(String domain) {
        if (domain == null || domain.length() < 7 || domain.length() > 15 || domain.contains("-")) {
            return false;
        }
        try {
            int index = domain.indexOf('.');
            if (index != -1 && Integer.parseInt(domain.substring(0, index)) > 255) {
                return false;
            }
            int index2 = domain.indexOf('.', index + 1);
            if (index2 != -1 && Integer.parseInt(domain.substring(index + 1, index2)) > 255) {
                return false;
            }
            int index3 = domain.indexOf('.', index2 + 1);
            if (index3 != -1 && (Integer.parseInt(domain.substring(index2 + 1, index3)) > 255 ||
                    domain.charAt(domain.length() - 1) != '.' &&
                    Integer.parseInt(domain.substring(index3 + 1)) > 255)) {
                return false;
            }
        } catch (NumberFormatException e) {
            return false;
        }
        return true;
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original Throwable is thrown unchanged. The
        // return type exists only so callers can write `throw sneakyThrow(...)`.
        throw (T) thrown;
    }
}
