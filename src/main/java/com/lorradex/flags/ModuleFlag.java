/*
 * Module flags, each owning one bit of a long mask, so several flags can be OR-ed into one value
 * and tested with FlagUtils.
 */
package com.lorradex.flags;

import unnamed.EventDispatcher2;

/**
 * 每个枚举值对应一个二进制位，范围 [0,63]
 */
public enum ModuleFlag {
    USE_KWS(0),
    USE_ALOG(1),
    USE_PITAYA(2),
    USE_OTHER(3);

    ModuleFlag(int bit) {
        // Bits outside 0..63 are handed to EventDispatcher2.throwIllegalArgument before any mask
        // is built.
        if (bit < 0 || bit > 63) {
            EventDispatcher2.throwIllegalArgument("bit argument illegal exception,range [0,63]");
        }
        // The shift is on a long so bits up to 63 fit; for example, USE_PITAYA(2) gives mask 4.
        this.mask = 1L << bit;
        this.bitIndex = bit;
    }

    public long getMask() {
        return mask;
    }

    public long mask;
    public long bitIndex;
}
