/*
 * Stores DNS records per host in a concurrent map of lists. A lookup rotates the host's list,
 * keeps the entries tied to the caller's network provider, or failing that the entries tied to
 * none, and returns their records as an array. Rotation changes the stored list, so repeated
 * queries start from a different entry each time.
 */
package dns;

import com.qiniu.android.dns.NetworkInfo;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.dns.DnsLookupOptions;
import app.dns.DnsRecord;

/**
 * Caches DNS records per host name; each query rotates the host's entries.
 */
public final class DnsCache {

    /**
     * networkType 0 marks an entry that is valid on any network. Other values are compared with
     * NetworkInfo.provider.
     */
    public static class CacheEntry {
        public final DnsRecord record;
        public final int networkType;

        public CacheEntry(DnsRecord record, int networkType) {
            this.record = record;
            this.networkType = networkType;
        }

        public CacheEntry(DnsRecord record) {
            this(record, 0);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof CacheEntry)) {
                return false;
            }
            CacheEntry oo = (CacheEntry) o;
            // Two entries are equal when both refer to the same record, including when both
            // records are null. Otherwise their record values and network types must both match.
            if (record == oo.record) {
                return true;
            }
            if (record == null || oo.record == null) {
                return false;
            }
            return record.value.equals(oo.record.value) && networkType == oo.networkType;
        }
    }

    public final Map<String, LinkedList<CacheEntry>> cache;

    public DnsCache() {
        this.cache = new ConcurrentHashMap<>();
    }

    /**
     * info is read only when some entry has a non-zero type. If nothing matches and no entry has
     * type 0, an empty list is returned, not null.
     */
    public final LinkedList<CacheEntry> filterByNetwork(LinkedList<CacheEntry> entries, NetworkInfo info) {
        if (entries == null) {
            return null;
        }

        // entries of network type 0 are the fallback when none matches the current network
        final LinkedList<CacheEntry> noLimits = new LinkedList<>();
        final LinkedList<CacheEntry> match = new LinkedList<>();
        for (CacheEntry entry : entries) {
            if (entry.networkType == 0) {
                noLimits.add(entry);
            } else if (entry.networkType == info.provider) {
                match.add(entry);
            }
        }
        if (match.size() != 0) {
            return match;
        } else {
            return noLimits;
        }
    }

    public final DnsRecord[] toRecordArray(LinkedList<CacheEntry> entries) {
        if (entries == null) {
            return null;
        }
        final int count = entries.size();
        final List<DnsRecord> records = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            CacheEntry entry = entries.get(i);
            // Entries with no record or no record value are skipped, so the array may be shorter
            // than the list, or empty.
            if (entry == null || entry.record == null || entry.record.value == null) {
                continue;
            }
            records.add(entry.record);
        }
        return records.toArray(new DnsRecord[records.size()]);
    }

    public synchronized DnsRecord[] query(DnsLookupOptions options, NetworkInfo info) {
        LinkedList<CacheEntry> entries = cache.get(options.hostname);
        if (entries == null || entries.isEmpty()) {
            return null;
        }

        // For example, [A(0), B(2), C(0)] becomes [B, C, A]: provider 2 then returns B alone, and
        // provider 3 returns C then A. The method is synchronized because this step changes the
        // shared list in place.
        if (entries.size() > 1) {
            CacheEntry entry0 = entries.get(0);
            entries.remove(0);
            entries.add(entry0);
        }
        return toRecordArray(filterByNetwork(entries, info));
    }
}
