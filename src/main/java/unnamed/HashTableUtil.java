/*
 * Helpers for a hash table whose bucket array holds 1-based indexes into a parallel entries array,
 * with 0 meaning an empty bucket. Each entry keeps hash bits above the mask and, below it, the
 * 1-based index of the next entry in its chain.
 */
package unnamed;

public final class HashTableUtil {
    private HashTableUtil() {
    }

    public static Object createArray(int tableSize) {
        // Only powers of two from 2 to 2^30 pass, and the narrowest fitting array is used: 256
        // gives byte[256] and 512 gives short[512].
        if (tableSize >= 2 && tableSize <= 1073741824 && Integer.highestOneBit(tableSize) == tableSize) {
            return tableSize <= 256 ? new byte[tableSize] : tableSize <= 65536 ? new short[tableSize] : new int[tableSize];
        }
        EventDispatcher.throwIllegalArgument(ComposeUtils.concat(tableSize, "must be power of 2 between 2^1 and 2^30: "));
        return null;
    }

    public static int mergeBits(int word, int newBits, int mask) {
        // Keeps word's bits outside mask and takes newBits inside it: word 0xAB, newBits 0x05,
        // mask 0x0F gives 0xA5.
        return (word & (mask ^ -1)) | (newBits & mask);
    }

    public static int nextCapacity(int mask) {
        // Small tables grow fourfold and larger ones twofold: mask 15 gives 64, and mask 63 gives
        // 128.
        return (mask + 1) * (mask < 32 ? 4 : 2);
    }

    public static int removeEntry(Object key, Object value, int mask, Object table, int[] entries, Object[] keys, Object[] values) {
        int smearedHash = Hashing.smearedHash(key);
        int tableIndex = smearedHash & mask;
        int next = getEntry(tableIndex, table);
        if (next == 0) {
            return -1;
        }
        int hashPrefixMask = mask ^ -1;
        int hashPrefix = smearedHash & hashPrefixMask;
        int lastEntryIndex = -1;
        while (true) {
            int entryIndex = next - 1;
            int entry = entries[entryIndex];
            // A match needs the same high hash bits and an equal key, plus an equal value when
            // values is non-null. The entry is then unlinked from the bucket head or from the
            // previous entry's low bits, and its 0-based index is returned.
            if ((entry & hashPrefixMask) == hashPrefix && Equality.equal(key, keys[entryIndex]) && (values == null || Equality.equal(value, values[entryIndex]))) {
                int newNext = entry & mask;
                if (lastEntryIndex == -1) {
                    setEntry(tableIndex, newNext, table);
                } else {
                    entries[lastEntryIndex] = mergeBits(entries[lastEntryIndex], newNext, mask);
                }
                return entryIndex;
            }
            int following = entry & mask;
            if (following != 0) {
                lastEntryIndex = entryIndex;
                next = following;
            } else {
                return -1;
            }
        }
    }

    public static int getEntry(int index, Object table) {
        if (table instanceof byte[]) {
            // Masked so the read is unsigned: a stored 200 reads back as 200, not -56.
            return ((byte[]) table)[index] & 0xff;
        }
        return table instanceof short[] ? ((short[]) table)[index] & 0xffff : ((int[]) table)[index];
    }

    public static void setEntry(int index, int value, Object table) {
        if (table instanceof byte[]) {
            ((byte[]) table)[index] = (byte) value;
            return;
        }
        if (table instanceof short[]) {
            ((short[]) table)[index] = (short) value;
        } else {
            ((int[]) table)[index] = value;
        }
    }

    public static int expectedTableSize(int expectedSize) {
        return Math.max(4, Hashing.closedTableSize(expectedSize + 1, 1.0d));
    }
}
