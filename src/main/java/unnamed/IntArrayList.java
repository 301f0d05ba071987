/*
 * Growable list of primitive ints backed by an array plus a logical size, so only the first size
 * slots count. add grows the array when it is full. setSize sets the logical length directly and
 * returns the backing array for the caller to fill. The copy constructors allocate exactly the
 * needed capacity. The fixedSize flag decides equality: lists flagged true compare and hash by
 * content, the others by identity.
 */
package unnamed;

public class IntArrayList {
    /**
     * When true, equals and hashCode use the elements; when false, both fall back to object
     * identity.
     */
    public final boolean fixedSize;
    public int[] elements;
    public int size;

    public IntArrayList(boolean fixedSize, int capacity) {
        this.fixedSize = fixedSize;
        this.elements = new int[capacity];
    }

    public final void add(int value) {
        int[] iArr = this.elements;
        if (this.size == iArr.length) {
            // The new capacity is max(8, size * 1.75): a full list of 16 grows to 28, and a
            // zero-capacity list goes straight to 8.
            int[] grown = new int[Math.max(8, (int) (this.size * 1.75f))];
            System.arraycopy(this.elements, 0, grown, 0, Math.min(this.size, grown.length));
            this.elements = grown;
            iArr = grown;
        }
        int index = this.size;
        this.size = index + 1;
        iArr[index] = value;
    }

    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        // A list without fixedSize equals only itself, matching the identity hash used below.
        if (!this.fixedSize) {
            return false;
        }
        if (!(object instanceof IntArrayList)) {
            return false;
        }
        IntArrayList other = (IntArrayList) object;
        if (!other.fixedSize) {
            return false;
        }
        int count = this.size;
        if (count != other.size) {
            return false;
        }
        int[] iArr = this.elements;
        int[] iArr2 = other.elements;
        for (int index = 0; index < count; index++) {
            if (iArr[index] != iArr2[index]) {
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
        int hash = 1;
        int[] iArr = this.elements;
        int count = this.size;
        for (int index = 0; index < count; index++) {
            // Same recurrence as java.util.Arrays.hashCode over the first size elements; for
            // example, [1, 2] gives (31 + 1) * 31 + 2 = 994.
            hash = (hash * 31) + iArr[index];
        }
        return hash;
    }

    public final int[] setSize(int newSize) {
        // A negative size goes to the throwing helper; the null return is only reached if that
        // helper returns normally.
        if (newSize < 0) {
            EventDispatcher2.throwIllegalArgument(ComposeUtils.concatInt(newSize, "newSize must be >= 0: "));
            return null;
        }
        int[] iArr = this.elements;
        // Capacity only grows here. Shrinking keeps the array and lowers size, and growing within
        // capacity exposes whatever values those slots already hold.
        if (newSize > iArr.length) {
            int[] grown = new int[Math.max(8, newSize)];
            System.arraycopy(this.elements, 0, grown, 0, Math.min(this.size, grown.length));
            this.elements = grown;
            iArr = grown;
        }
        this.size = newSize;
        return iArr;
    }

    @Override
    public final String toString() {
        // An empty list prints "[]"; otherwise elements are joined with ", ", for example "[3, 1,
        // 4]".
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
        // The copy's capacity equals the source size, so its first add always triggers a grow.
        int[] iArr = new int[iArrayList.size];
        this.elements = iArr;
        System.arraycopy(iArrayList.elements, 0, iArr, 0, iArrayList.size);
    }

    public IntArrayList(int capacity) {
        this(true, capacity);
    }

    public IntArrayList() {
        this(true, 16);
    }

    public IntArrayList(int[] iArr) {
        this(true, iArr, 0, iArr.length);
    }

    /**
     * Copies count elements of source starting at offset; the new capacity equals the count.
     */
    public IntArrayList(boolean fixedSize, int[] source, int offset, int count) {
        this(fixedSize, count);
        this.size = count;
        System.arraycopy(source, offset, this.elements, 0, this.size);
    }
}
