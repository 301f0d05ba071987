/*
 * Time window record holding a first-seen time, a start time, an end time and a type string. The
 * times are plain longs that default to 0.
 */
package com.lorradex.feature;

import com.lorradex.meta.Metadata2;

/**
 * 会话时间窗口
 */
@Metadata2(value = {0, 1, 582, 3})
public class SessionWindow {
    /**
     * 首次出现时间
     */
    public long firstSeen;
    /**
     * 类型
     */
    public String type;
    /**
     * 窗口开始时间
     */
    public long windowStart;
    /**
     * 窗口结束时间
     */
    public long windowEnd;

    public long getWindowEnd() {
        return windowEnd;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    // True only for the exact, case-sensitive type "cross_session". A null type or "Cross_Session"
    // gives false, and a null type cannot throw because equals is called on the literal.
    public boolean isCrossSession() {
        return "cross_session".equals(type);
    }

    public long getWindowStart() {
        return windowStart;
    }


    public void setWindowEnd(long windowEnd) {
        this.windowEnd = windowEnd;
    }

    public long getFirstSeen() {
        return firstSeen;
    }

    public void setWindowStart(long windowStart) {
        this.windowStart = windowStart;
    }


    public void setFirstSeen(long firstSeen) {
        this.firstSeen = firstSeen;
    }
}
