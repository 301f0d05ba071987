package unnamed;

/**
 * Growable int list. equals and hashCode compare contents only when fixedSize is true; otherwise
 * identity is used.
 */
public class IntArrayList {
    public final boolean fixedSize;
    public int[] elements;
    public int size;

    public IntArrayList(boolean z, int i) {
        this.fixedSize = z;
        this.elements = new int[i];
    }

    public final void add(int i) {
        int[] iArr = this.elements;
        // Grows by 1.75x with at least 8 slots, so 0 becomes 8, 8 becomes 14 and 14 becomes 24.
        if (this.size == iArr.length) {
            int[] iArr2 = new int[Math.max(8, (int) (this.size * 1.75f))];
            System.arraycopy(this.elements, 0, iArr2, 0, Math.min(this.size, iArr2.length));
            this.elements = iArr2;
            iArr = iArr2;
        }
        int i2 = this.size;
        this.size = i2 + 1;
        iArr[i2] = i;
    }

    @Override
    public final boolean equals(Object iArrayList) {
        if (iArrayList == this) {
            return true;
        }
        // A non-fixed list equals only itself, matching the identity hashCode below.
        if (!this.fixedSize) {
            return false;
        }
        if (!(iArrayList instanceof IntArrayList)) {
            return false;
        }
        IntArrayList iArrayList2 = (IntArrayList) iArrayList;
        if (!iArrayList2.fixedSize) {
            return false;
        }
        int i = this.size;
        if (i != iArrayList2.size) {
            return false;
        }
        int[] iArr = this.elements;
        int[] iArr2 = iArrayList2.elements;
        for (int i2 = 0; i2 < i; i2++) {
            if (iArr[i2] != iArr2[i2]) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        if (!this.fixedSize) {
            return super.hashCode();
        }
        int i = 1;
        int[] iArr = this.elements;
        int i2 = this.size;
        for (int i3 = 0; i3 < i2; i3++) {
            // Same scheme as Arrays.hashCode, but over the first size elements only: [1, 2] gives
            // (31 + 1) * 31 + 2 = 994.
            i = (i * 31) + iArr[i3];
        }
        return i;
    }

    /**
     * Sets the logical size and returns the backing array for direct writes. Growth keeps old
     * contents; slots past the old size hold whatever the array already held.
     */
    public final int[] setSize(int i) {
        if (i < 0) {
            EventDispatcher2.throwIllegalArgument(ComposeUtils.concatInt(i, "newSize must be >= 0: "));
            return null;
        }
        int[] iArr = this.elements;
        if (i > iArr.length) {
            // Grows to the exact new size, but never below 8 slots.
            int[] iArr2 = new int[Math.max(8, i)];
            System.arraycopy(this.elements, 0, iArr2, 0, Math.min(this.size, iArr2.length));
            this.elements = iArr2;
            iArr = iArr2;
        }
        this.size = i;
        return iArr;
    }

    @Override
    public final String toString() {
        if (this.size == 0) {
            return "[]";
        }
        int[] iArr = this.elements;
        TextBuilder builder = new TextBuilder(32);
        builder.appendChar('[');
        builder.appendInt(iArr[0]);
        for (int i = 1; i < this.size; i++) {
            builder.appendText(", ");
            builder.appendInt(iArr[i]);
        }
        builder.appendChar(']');
        return builder.toString();
    }

    public IntArrayList(IntArrayList iArrayList) {
        this.fixedSize = iArrayList.fixedSize;
        this.size = iArrayList.size;
        // The copy is trimmed to size, so its capacity equals its size.
        int[] iArr = new int[iArrayList.size];
        this.elements = iArr;
        System.arraycopy(iArrayList.elements, 0, iArr, 0, iArrayList.size);
    }

    public IntArrayList(int i) {
        this(true, i);
    }

    public IntArrayList() {
        this(true, 16);
    }

    public IntArrayList(int[] iArr) {
        this(true, iArr, 0, iArr.length);
    }

    /**
     * Copies count i2 elements starting at offset i; the new capacity equals the count.
     */
    public IntArrayList(boolean z, int[] iArr, int i, int i2) {
        this(z, i2);
        this.size = i2;
        System.arraycopy(iArr, i, this.elements, 0, this.size);
    }
}
