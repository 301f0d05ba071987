/*
 * Bit-mask tests over a long of module flags, built from ModuleFlag masks.
 */
package com.lorradex.flags;

import com.lorradex.meta.Metadata2;

@Metadata2(data = {0, 1, 1895, 32})
public class FlagUtils {

    // Checks only the USE_ALOG bit.
    public static boolean hasFlag(long flags) {
        return hasFlags(flags, ModuleFlag.USE_ALOG.getMask());
    }

    public static boolean hasFlags(long flags, long mask) {
        // True only when every mask bit is set: flags 0b0110 with mask 0b0010 gives true, with
        // mask 0b1010 gives false, and a zero mask always gives true.
        return (flags & mask) == mask;
    }
}
