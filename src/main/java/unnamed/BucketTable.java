/*
 * Keeps one Codeword slot per image row of a BoundingBox, indexed from the box's minY, and finds
 * the entry for a row or its nearest filled neighbour. toString dumps every slot in order.
 */
package unnamed;

import java.util.Formatter;

public class BucketTable {
    public final BoundingBox range;
    public final Codeword[] buckets;

    public BucketTable(BoundingBox range) {
        this.range = new BoundingBox(range);
        // Covers rows minY through maxY inclusive: a minY of 10 and a maxY of 19 give 10 slots.
        this.buckets = new Codeword[(range.maxY - range.minY) + 1];
    }

    /**
     * Returns the entry for the given row, or else the nearest non-null entry
     * at most four rows away from it.
     */
    public final Codeword findEntry(int imageRow) {
        // imageRow must lie between minY and maxY, or this index throws
        // ArrayIndexOutOfBoundsException.
        Codeword entry = buckets[toIndex(imageRow)];
        if (entry != null) {
            return entry;
        }
        // At each distance the lower row is tried before the higher one, so for index 5 the order
        // is 4, 6, 3, 7, 2, 8, 1, 9, and null comes back when all of them are empty.
        for (int i = 1; i < 5; i++) {
            int firstCheckRow = toIndex(imageRow) - i;
            if (firstCheckRow >= 0 && buckets[firstCheckRow] != null) {
                return buckets[firstCheckRow];
            }
            int lastCheckRow = toIndex(imageRow) + i;
            if (lastCheckRow < buckets.length && buckets[lastCheckRow] != null) {
                return buckets[lastCheckRow];
            }
        }
        return null;
    }

    public final int toIndex(int imageRow) {
        return imageRow - range.minY;
    }

    @Override
    public String toString() {
        try (Formatter formatter = new Formatter()) {
            int row = 0;
            for (Codeword codeword : buckets) {
                if (codeword == null) {
                    // The printed row numbers are slot indexes starting at 0, not image rows.
                    formatter.format("%3d:    |   %n", row++);
                    continue;
                }
                formatter.format("%3d: %3d|%3d%n",
                        row++,
                        codeword.e,
                        codeword.d);
            }
            return formatter.toString();
        }
    }
}
