/*
 * Mutable holder of loosely related numeric, text, boolean and JSON values, with a getter and a
 * setter for most of them. Every field is public, so callers may read and write fields directly or
 * through the accessors with the same effect. No method checks, converts or relates one value to
 * another. Apart from three fields given initial values, an instance starts with zeros, false and
 * nulls until callers fill it in.
 */
package com.lorradex.model2;

import com.lorradex.meta.Metadata2;
import org.json.JSONObject;

@Metadata2(value = {0x0, 0x1, 0x5f, 0x43})
public class FlowMappingCollector {

    // The setters assign without validation, so negative, zero or overflowing long values are
    // stored as given.
    public long uptime;
    public long keepAlive;
    public boolean enabled;
    public String url;
    public String label;
    // This is the only numeric field with a nonzero starting value, so a fresh instance reports
    // level 1, not 0.
    public int level = 1;
    public long bufferSize;
    public long interval;
    public long timeout;
    public long maxSize;
    public long hitLimit;
    public long rejectedAt;
    public long sessionStart;
    public long ranking;
    public long minimum;
    public long zone;
    public long gyro;
    public long quota;
    public long elapsed;
    public long updatedAt;
    // This is the only floating-point field; it is exposed and stored as a double without
    // rounding.
    public double volume;
    public long offset;
    // Starts as null. getPayload therefore returns null until setPayload is called or the field is
    // assigned directly.
    public JSONObject payload;
    public long duration;
    public long joinTime;
    public long lastUpdate;
    public long rate;
    // The counters from here down are ints while most values above are longs, so passing a long
    // here needs an explicit narrowing cast.
    public int size;
    public int count;
    public int index;
    public int height;
    public int depth;
    public int weight;
    // No accessor is declared for this flag, so callers read or write the public field itself.
    public boolean loaded=false;
    public boolean paused;
    // Starts as true, unlike the other booleans, so a new instance reports visible until it is set
    // otherwise.
    public boolean visible=true;

    public int getCount() {
        return count;
    }

    public boolean isVisible() {
        return visible;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    public double getVolume() {
        return volume;
    }

    public long getTimeout() {
        return timeout;
    }

    public long getElapsed() {
        return elapsed;
    }

    public long getRate() {
        return rate;
    }

    public long getMinimum() {
        return minimum;
    }

    public long getGyro() {
        return gyro;
    }

    public String getUrl() {
        return url;
    }

    public int getSize() {
        return size;
    }

    public String getLabel() {
        return label;
    }

    public int getLevel() {
        return level;
    }

    public long getRanking() {
        return ranking;
    }

    public int getWeight() {
        return weight;
    }

    public long getKeepAlive() {
        return keepAlive;
    }

    public long getZone() {
        return zone;
    }

    public long getLastUpdate() {
        return lastUpdate;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public long getUptime() {
        return uptime;
    }

    public int getIndex() {
        return index;
    }

    public long getJoinTime() {
        return joinTime;
    }

    public boolean isPaused() {
        return paused;
    }

    public long getOffset() {
        return offset;
    }

    public long getSessionStart() {
        return sessionStart;
    }

    public int getDepth() {
        return depth;
    }

    public long getBufferSize() {
        return bufferSize;
    }

    public int getHeight() {
        return height;
    }

    public long getMaxSize() {
        return maxSize;
    }

    public long getDuration() {
        return duration;
    }

    // Returns the stored reference itself. Changes a caller makes to the returned object are seen
    // by every other holder of this instance.
    public JSONObject getPayload() {
        return payload;
    }

    public long getHitLimit() {
        return hitLimit;
    }

    public long getInterval() {
        return interval;
    }

    public long getQuota() {
        return quota;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setQuota(long quota) {
        this.quota = quota;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setElapsed(long elapsed) {
        this.elapsed = elapsed;
    }

    public void setGyro(long gyro) {
        this.gyro = gyro;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setMinimum(long minimum) {
        this.minimum = minimum;
    }

    // The parameter is named start, but it is written to sessionStart.
    public void setSessionStart(long start) {
        this.sessionStart = start;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public void setUptime(long uptime) {
        this.uptime = uptime;
    }

    // rejectedAt has a setter but no getter, so code reading it uses the public field.
    public void setRejectedAt(long rejectedAt) {
        this.rejectedAt = rejectedAt;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setDepth(int depth) {
        this.depth = depth;
    }

    public void setLastUpdate(long lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setKeepAlive(long keepAlive) {
        this.keepAlive = keepAlive;
    }

    public void setZone(long zone) {
        this.zone = zone;
    }

    // The parameter name limit differs from the field. The value is stored in hitLimit with no
    // bound check.
    public void setHitLimit(long limit) {
        this.hitLimit = limit;
    }

    public void setRate(long rate) {
        this.rate = rate;
    }

    public void setOffset(long offset) {
        this.offset = offset;
    }

    public void setJoinTime(long joinTime) {
        this.joinTime = joinTime;
    }

    public void setRanking(long ranking) {
        this.ranking = ranking;
    }

    public void setBufferSize(long bufferSize) {
        this.bufferSize = bufferSize;
    }

    public void setMaxSize(long maxSize) {
        this.maxSize = maxSize;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVolume(double volume) {
        this.volume = volume;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    // The caller's object is kept by reference, not copied, so later edits to it show through
    // getPayload.
    public void setPayload(JSONObject payload) {
        this.payload = payload;
    }

    // Passing false overrides the default of true; nothing here resets it.
    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
