/*
 * Checks that every bit of a mask is set in the shared flags; a mask of zero always passes.
 */
package com.lorradex.download3;

import com.lorradex.config.FlagSource;
import com.lorradex.meta.Metadata2;

@Deprecated
@Metadata2(value = {0, 1, 997, 17})
public class FlagChecker {

    public static boolean hasFlag(int flag) {
        return (FlagSource.getFlags() & flag) == flag;
    }
}
