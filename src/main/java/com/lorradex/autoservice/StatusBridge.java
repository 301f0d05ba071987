/*
 * Reports runtime status values through CacheMetrics and the opcode-dispatching apply: opcodes 1
 * to 4 map to getCount, getTimestamp, getSize and isExpired. Each value is read fresh from a
 * static holder or singleton on every call, and nothing is kept here.
 */
package com.lorradex.autoservice;

import com.lorradex.meta.Metadata2;

/**
 * 运行状态桥：通过 SparseArray 命令读取计数、时间与过期状态。
 */
@Metadata2({0, 1, 584, 3})
public class StatusBridge implements com.lorradex.bridge7.CacheMetrics, java.util.function.Function {
    // Set only by opcode -6 in apply.
    public Object ats_proxy_ref;

    public Object apply(Object cmd) {
        if (cmd instanceof android.util.SparseArray) {
            android.util.SparseArray sa = (android.util.SparseArray) cmd;
            Object op = sa.get(0);
            if (op instanceof Integer) {
                int opVal = (Integer) op;
                if (opVal == 1) return getCount();
                if (opVal == 4) return isExpired();
                if (opVal == 2) return getTimestamp();
                if (opVal == 3) return getSize();
                if (opVal == -6) {
                    ats_proxy_ref = sa.get(1);
                    return null;
                }
            }
        }
        return null;
    }

    @Override
    public int getCount() {
        // Returns 0 when HandlerHolder.flag is set and 1 otherwise, so the result is a flag
        // encoded as an int.
        return com.lorradex.runtime.HandlerHolder.flag.get() ? 0 : 1;
    }

    @Override
    public boolean isExpired() {
        return com.lorradex.runtime.AdManager.getInstance().isExpired();
    }

    @Override
    public long getTimestamp() {
        // The value comes straight from UsageTracker.getCachedCount() with no conversion.
        return com.lorradex.usage.UsageTracker.getCachedCount();
    }

    @Override
    public long getSize() {
        // Delegates to the ClockSourceImpl singleton on each call.
        return com.lorradex.usage.ClockSourceImpl.getInstance().getSize();
    }
}
