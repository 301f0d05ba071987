package unnamed;

/**
 * Growable list of shorts. Elements past size are left in place and ignored.
 */
public class ShortArrayList {
	public int size;
	public short[] items;
	public final boolean ordered;

	/**
	 * maxSize is only the initial capacity; the list grows past it.
	 */
	public ShortArrayList (int maxSize) {
		this(true, maxSize);
	}

	public ShortArrayList (boolean ordered, int maxSize) {
		this.ordered = ordered;
		items = new short[maxSize];
	}

	public ShortArrayList () {
		this(true, 16);
	}

	/** Creates a new ArrayList with an array of the given elements and a size equal to the length of the array. */
	public ShortArrayList (short[] array) {
		this(true, array, 0, array.length);
	}

	/** Creates a new ArrayList with an array of the given elements and the specified size.
	 * @param ordered If false, equals never matches another list and hashCode is the identity hash.
	 * @param array Any elements starting at offset are copied to the array.
	 * @param startIndex Offset of first element to add.
	 * @param count Number of elements to add. */
	public ShortArrayList (boolean ordered, short[] array, int startIndex, int count) {
		this(ordered, count);
		size = count;
		// startIndex plus count must lie within the source array, or arraycopy throws.
		System.arraycopy(array, startIndex, items, 0, count);
	}

	/** Creates a new ArrayList that is a shallow copy of the specified ArrayList. The new ArrayList has the same
	 * {@link #ordered} flag as the other ArrayList, but its capacity is only as large as {@link #size}. */
	public ShortArrayList (ShortArrayList array) {
		ordered = array.ordered;
		size = array.size;
		items = new short[size];
		System.arraycopy(array.items, 0, items, 0, size);
	}

	public final void add (int value) {
		short[] items = this.items;
		// Grows by 1.75x, but never to fewer than 8; for example 16 grows to 28, and 0 or 1 grow
		// to 8.
		if (size == items.length) items = resize(Math.max(8, (int)(size * 1.75f)));
		// The int is cast to short, so values outside the short range wrap.
		items[size++] = (short)value;
	}

	public final void add (short value) {
		short[] items = this.items;
		if (size == items.length) items = resize(Math.max(8, (int)(size * 1.75f)));
		items[size++] = value;
	}

	public final void addAll (short[] array, int count) {
		short[] items = this.items;
		int sizeNeeded = size + count;
		// Grows to the largest of 8, the size needed and 1.75x the current size.
		if (sizeNeeded > items.length) items = resize(Math.max(Math.max(8, sizeNeeded), (int)(size * 1.75f)));
		System.arraycopy(array, 0, items, size, count);
		size += count;
	}

	/** @return the element at the specified position in the array. */
	public final short get (int index) {
		// Only the upper bound is checked; a negative index fails in the array access instead.
		if (index >= size) {
			throw new IndexOutOfBoundsException("index can't be >= size: " + index + " >= " + size);
		}
		return items[index];
	}

	/** Resize the internal array to be able to hold capacity items without allocation. If necessary enlarge the array or truncate
	 * it. */
	public final short[] resize (int capacity) {
		short[] newItems = new short[capacity];
		// A capacity below size truncates the copy, but size is not lowered.
		System.arraycopy(items, 0, newItems, 0, Math.min(size, newItems.length));
		items = newItems;
		return newItems;
	}

	/** Sets the size of the array, enlarging the internal array if it is too small.
	 * @return the internal items array for direct manipulation. */
	public final short[] setSize (int newSize) {
		if (newSize < 0) {
			ArgumentErrors.throwIllegalArgument("newSize must be >= 0: " + newSize);
			return null;
		}
		// Growing to newSize keeps old elements; the new slots hold zeros or stale values.
		if (newSize > items.length) resize(Math.max(8, newSize));
		size = newSize;
		return items;
	}

	@Override
	public final boolean equals (Object object) {
		if (object == this) return true;
		// An unordered list only ever equals itself.
		if (!ordered) return false;
		if (!(object instanceof ShortArrayList)) return false;
		ShortArrayList array = (ShortArrayList)object;
		if (!array.ordered) return false;
		int n = size;
		if (n != array.size) return false;
		short[] items1 = items;
		short[] items2 = array.items;
		for (int i = 0; i < n; i++)
			if (items1[i] != items2[i]) return false;
		return true;
	}

	@Override
	public final int hashCode () {
		// Unordered lists use identity hashes, consistent with equals.
		if (!ordered) return super.hashCode();
		short[] items = this.items;
		int h = 1;
		for (int i = 0, n = size; i < n; i++)
			h = h * 31 + items[i];
		return h;
	}

	@Override
	public final String toString () {
		if (size == 0) return "[]";
		short[] items = this.items;
		TextBuilder buffer = new TextBuilder(32);
		buffer.appendChar('[');
		buffer.appendInt(items[0]);
		for (int i = 1; i < size; i++) {
			buffer.appendString(", ");
			buffer.appendInt(items[i]);
		}
		buffer.appendChar(']');
		return buffer.toString();
	}
}
