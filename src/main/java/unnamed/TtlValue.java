/*
 * Holds a cached string value with its type, a time-to-live, a creation time in seconds since the
 * epoch, a source code and an optional server. Equality and hashing use only value, type, ttl and
 * timestamp. Two entries that differ only in source or server therefore compare equal and hash
 * alike.
 */
package unnamed;

import java.util.Date;
import java.util.Locale;

public final class TtlValue {
    public final String value;
    public final int type;
    /**
     * 缓存有效时间
     */
    public final int ttl;
    /**
     * 数据创建时间
     */
    public final long timestamp;
    public final int source;
    /**
     * 数据来源地址
     */
    public final String server;

    public TtlValue(String value, int type, int ttl) {
        this.value = value;
        this.type = type;
        this.ttl = ttl;
        // Dividing milliseconds by 1000 gives whole seconds since the epoch. Unlike the other
        // constructors, this one does not clamp ttl, so a ttl of 30 stays 30.
        this.timestamp = (new Date()).getTime() / 1000;
        this.source = 0;
        this.server = null;
    }

    public TtlValue(String value, int type, int ttl, long timestamp, int source) {
        this.value = value;
        this.type = type;
        // The ttl is raised to at least 600: passing 300 stores 600, and passing 900 keeps 900.
        this.ttl = Math.max(ttl, 600);
        this.timestamp = timestamp;
        this.source = source;
        this.server = null;
    }

    public TtlValue(String value, int type, int ttl, long timestamp, int source, String server) {
        this.value = value;
        this.type = type;
        // Applies the same 600 floor as the five-argument constructor.
        this.ttl = ttl < 600 ? 600 : ttl;
        this.timestamp = timestamp;
        this.source = source;
        this.server = server;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || !(other instanceof TtlValue)) {
            return false;
        }
        TtlValue that = (TtlValue) other;
        if (!this.value.equals(that.value)) {
            return false;
        }
        if (this.type != that.type) {
            return false;
        }
        if (this.ttl != that.ttl) {
            return false;
        }
        if (this.timestamp != that.timestamp) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int result = value == null ? 0 : value.hashCode();
        result = 31 * result + type;
        result = 31 * result + ttl;
        // Folds the high 32 bits of the timestamp into the low 32 bits, as Long.hashCode does, so
        // timestamps that differ only above bit 31 still hash differently.
        result = 31 * result + (int) (timestamp ^ (timestamp >>> 32));
        return result;
    }

    @Override
    public final String toString() {
        return String.format(Locale.getDefault(), "{type:%s, value:%s, source:%s, server:%s, timestamp:%d, ttl:%d}", this.type, this.value, this.source, this.server, this.timestamp, this.ttl);
    }
}
