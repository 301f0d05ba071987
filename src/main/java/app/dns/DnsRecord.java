/*
 * Holds one resolved DNS answer: its type code, ttl in seconds, creation time in epoch seconds,
 * and an optional source and server. Expiry is computed from timestamp plus ttl, checked against
 * either the current time or a time the caller passes in. Equality and hashing use value, type,
 * ttl and timestamp, so source and server never affect them.
 */
package app.dns;

import java.util.Date;
import java.util.Locale;

public final class DnsRecord {

    public final String value;
    public final int type;
    public final int ttl;
    public final long timestamp;
    public final int source;
    public final String server;

    /**
     * Stamps the current time in seconds and leaves ttl unclamped, unlike the other two
     * constructors.
     */
    public DnsRecord(String value, int type, int ttl) {
        this.value = value;
        this.type = type;
        this.ttl = ttl;
        this.timestamp = new Date().getTime() / 1000;
        this.source = 0;
        this.server = null;
    }

    public DnsRecord(String value, int type, int ttl, long timestamp, int source) {
        this.value = value;
        this.type = type;
        // Raises any ttl below 600 to 600, so ttl 60 is stored as 600. A ttl of -1 also becomes
        // 600, which means only the three-argument constructor can build a record that never
        // expires.
        this.ttl = Math.max(ttl, 600);
        this.timestamp = timestamp;
        this.source = source;
        this.server = null;
    }

    public DnsRecord(String value, int type, int ttl, long timestamp, int source, String server) {
        this.value = value;
        this.type = type;
        this.ttl = ttl < 600 ? 600 : ttl;
        this.timestamp = timestamp;
        this.source = source;
        this.server = server;
    }

    public boolean isTypeA() {
        return type == 1;
    }

    public boolean isTypeAAAA() {
        return type == 28;
    }

    public boolean isExpired() {
        return isExpiredAt(System.currentTimeMillis() / 1000);
    }

    public boolean isExpiredAt(long time) {
        // A ttl of -1 marks a record that never expires.
        if (ttl == -1) {
            return false;
        }
        // The comparison is strict: with timestamp 1000 and ttl 600, the record is still valid at
        // time 1600 and expired from 1601.
        return timestamp + ttl < time;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || !(obj instanceof DnsRecord)) {
            return false;
        }
        DnsRecord record = (DnsRecord) obj;
        return value.equals(record.value)
                && type == record.type
                && ttl == record.ttl
                && timestamp == record.timestamp;
    }

    @Override
    public int hashCode() {
        int result = value != null ? value.hashCode() : 0;
        result = 31 * result + type;
        result = 31 * result + ttl;
        result = 31 * result + (int) (timestamp ^ (timestamp >>> 32));
        return result;
    }

    @Override
    public String toString() {
        return String.format(Locale.getDefault(), "{type:%s, value:%s, source:%s, server:%s, timestamp:%d, ttl:%d}",
                String.valueOf(type), value, String.valueOf(source), server, timestamp, ttl);
    }
}
