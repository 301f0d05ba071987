/*
 * Thread-safe table of integer bit sets indexed by key, grown on demand, plus one stored object
 * reference. The typed methods are synchronized on the instance. apply drives the same operations
 * through a SparseArray whose slot 0 selects the operation.
 */
package com.lorradex.autoservice;

import android.util.SparseArray;

import com.lorradex.bridge7.IntFlagStore;
import com.lorradex.meta.Metadata2;

import java.util.function.Function;

@Metadata2(data = {0, 1, 584, 61})
public class ProxyFlagHandler implements IntFlagStore, Function {
    public static final int STATE_KEY_BOOST = 0;
    // One int of flag bits per key; removeKey replaces it with a larger copy, and it is volatile
    // so the new array is visible after growth.
    public volatile int[] flags = new int[1];
    public Object ats_proxy_ref;

    @Override
    public synchronized boolean compareAndSetFlag(int key, int mask, boolean expect) {
        // A key past the end first grows the array to key + 1 entries; a negative key still throws
        // ArrayIndexOutOfBoundsException.
        if (key >= this.flags.length) {
            removeKey(key + 1);
        }
        // Returns true with no change when "all mask bits set" already equals expect; otherwise
        // sets or clears the mask and returns false. With flags 0b0101 and mask 0b0100, expect
        // true returns true; with mask 0b0110 it sets bit 1 and returns false. With expect false,
        // a partly set mask counts as a match.
        if (((this.flags[key] & mask) == mask) == expect) {
            return true;
        }
        int i = this.flags[key];
        if (expect) {
            this.flags[key] = i | mask;
        } else {
            this.flags[key] = i & (~mask);
        }
        return false;
    }

    @Override
    public Object apply(Object obj) {
        if (obj instanceof SparseArray) {
            SparseArray sparseArray = (SparseArray) obj;
            // Index 0 holds the operation code, the following indices its arguments.
            Object op = sparseArray.get(0);
            if (op instanceof Integer) {
                // Codes: -6 stores slot 1 as ats_proxy_ref, 1 returns the masked bits, 2 sets or
                // clears bits, 3 compare-and-sets and returns the Boolean, and 4 grows the table.
                // Any other code or any input that is not a SparseArray returns null. The argument
                // slots must hold the types cast here, or the cast throws.
                if (((Integer) op).intValue() != -6) {
                    if (((Integer) op).intValue() != 1) {
                        if (((Integer) op).intValue() != 2) {
                            if (((Integer) op).intValue() != 3) {
                                if (((Integer) op).intValue() == 4) {
                                    removeKey(((Integer) sparseArray.get(1)).intValue());
                                }
                            } else {
                                return compareAndSetFlag(((Integer) sparseArray.get(1)).intValue(), ((Integer) sparseArray.get(2)).intValue(), ((Boolean) sparseArray.get(3)).booleanValue());
                            }
                        } else {
                            putKeyFlag(((Integer) sparseArray.get(1)).intValue(), ((Integer) sparseArray.get(2)).intValue(), ((Boolean) sparseArray.get(3)).booleanValue());
                        }
                    } else {
                        return getKeyValue(((Integer) sparseArray.get(1)).intValue(), ((Integer) sparseArray.get(2)).intValue());
                    }
                } else {
                    this.ats_proxy_ref = sparseArray.get(1);
                }
            }
        }
        return null;
    }

    @Override
    public synchronized void putKeyFlag(int key, int mask, boolean value) {
        if (key >= this.flags.length) {
            removeKey(key + 1);
        }
        if (value) {
            int[] values = this.flags;
            values[key] = values[key] | mask;
        } else {
            int[] values = this.flags;
            values[key] = (~mask) & values[key];
        }
    }

    @Override
    public int getKeyValue(int key, int mask) {
        synchronized (this) {
            if (key >= this.flags.length) {
                removeKey(key + 1);
                // Because the table grows on read, an unknown key returns 0 but leaves a larger
                // array behind.
                return 0;
            }
            return this.flags[key] & mask;
        }
    }

    @Override
    public synchronized void removeKey(int size) {
        // Only grows: a size below the current length is ignored, and a size equal to it copies
        // into a fresh array of the same length.
        if (size >= this.flags.length) {
            int[] flags2 = new int[size];
            System.arraycopy(this.flags, 0, flags2, 0, this.flags.length);
            this.flags = flags2;
        }
    }
}
