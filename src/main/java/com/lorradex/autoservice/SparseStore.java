/*
 * Keeps objects in a SparseArray keyed by integer slot. The four accessors are synchronized on the
 * instance, so reads and writes from different threads do not interleave. apply maps opcodes 1 to
 * 4 onto these accessors. For opcodes 3 and 4 it wraps a Function given in the command in a
 * FunctionCallback, which then serves as the ResultCallback that converts values on write
 * (setSlotWith) or on read (getSlotWith).
 */
package com.lorradex.autoservice;

import android.util.SparseArray;

import com.lorradex.meta.Metadata2;

import java.util.function.Function;

/**
 * 按整数槽位存取对象的容器，可选地在写入或读取时经回调转换值。
 */
@Metadata2({0, 1, 584, 124})
public class SparseStore implements com.lorradex.bridge7.RemoteSlots, java.util.function.Function {
    public final SparseArray<Object> values = new SparseArray<>();
    public Object ats_proxy_ref;

    public Object apply(Object cmd) {
        if (cmd instanceof android.util.SparseArray) {
            android.util.SparseArray sa = (android.util.SparseArray) cmd;
            Object op = sa.get(0);
            if (op instanceof Integer) {
                int opVal = (Integer) op;
                if (opVal == 3) {
                    Object index = sa.get(1); Object callbackFn = sa.get(2);
                    // The slot index must be an Integer, and a null index throws
                    // NullPointerException on intValue. A null callbackFn is passed on as a null
                    // callback, while a non-null callbackFn that is not a Function throws
                    // ClassCastException.
                    return getSlotWith(((Integer) index).intValue(), callbackFn != null ? new com.lorradex.callback.FunctionCallback((Function) callbackFn) : (com.lorradex.callback.ResultCallback) callbackFn);
                }
                if (opVal == 4) {
                    Object index = sa.get(1); Object value = sa.get(2); Object callbackFn = sa.get(3);
                    // Same argument rules as opcode 3, with the value in slot 2 and the function
                    // in slot 3.
                    setSlotWith(((Integer) index).intValue(), value, callbackFn != null ? new com.lorradex.callback.FunctionCallback((Function) callbackFn) : (com.lorradex.callback.ResultCallback) callbackFn);
                    return null;
                }
                if (opVal == 1) return getSlot(((Integer) sa.get(1)).intValue());
                if (opVal == -6) {
                    ats_proxy_ref = sa.get(1);
                    return null;
                }
                if (opVal == 2) {
                    Object index = sa.get(1); Object value = sa.get(2);
                    setSlot(((Integer) index).intValue(), value);
                    return null;
                }
            }
        }
        return null;
    }

    @Override
    public synchronized void setSlot(int idx, Object val) {
        values.put(idx, val);
    }

    @Override
    public synchronized Object getSlot(int idx) {
        // An empty slot returns null.
        return values.get(idx);
    }

    @Override
    public synchronized void setSlotWith(int idx, Object val, com.lorradex.callback.ResultCallback callback) {
        // Without a callback the value is stored as is, including null, which overwrites the slot.
        if (callback == null) {
            values.put(idx, val);
        } else if (val != null) {
            values.put(idx, callback.convert(val));
        }
    }

    @Override
    public synchronized Object getSlotWith(int idx, com.lorradex.callback.ResultCallback callback) {
        Object val = values.get(idx);
        if (callback != null) {
            // Conversion applies only to what is returned; the stored value is unchanged. An empty
            // slot returns null without calling convert.
            return val != null ? callback.convert(val) : null;
        }
        return val;
    }
}
