/*
 * A list of primitive booleans kept in a public array plus a count, which callers may read and
 * change directly. Only the first size slots are content; the array can be longer. When ordered is
 * true, equals and hashCode compare contents slot by slot; otherwise both fall back to identity.
 * toString renders the live slots as a bracketed, comma-separated text.
 */
package unnamed;

public class BooleanList {

    /**
     * Backing store whose length is the capacity; slots at or past size hold leftover values that
     * no method reads.
     */
    public boolean[] items;
    /**
     * Live elements occupy items[0] to items[size - 1].
     */
    public int size;
    /**
     * When false, equals and hashCode use identity instead of contents.
     */
    public final boolean ordered;

    /**
     * Defaults to an ordered list with room for 16 elements.
     */
    public BooleanList() {
        this(true, 16);
    }

    public BooleanList(int capacity) {
        this(true, capacity);
    }

    public BooleanList(boolean ordered, int capacity) {
        this.ordered = ordered;
        this.items = new boolean[capacity];
    }

    public BooleanList(boolean[] array) {
        this(true, array, 0, array.length);
    }

    /**
     * Copies count elements starting at startIndex; the new array is exactly count long, so there
     * is no spare room.
     */
    public BooleanList(boolean ordered, boolean[] array, int startIndex, int count) {
        this(ordered, count);
        this.size = count;
        System.arraycopy(array, startIndex, this.items, 0, count);
    }

    /**
     * The copy's array is trimmed to list.size, so spare capacity of the source is not carried
     * over.
     */
    public BooleanList(BooleanList list) {
        this.ordered = list.ordered;
        this.size = list.size;
        this.items = new boolean[this.size];
        System.arraycopy(list.items, 0, this.items, 0, this.size);
    }

    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        } else if (!this.ordered) {
            return false;
        } else if (!(object instanceof BooleanList)) {
            return false;
        } else {
            BooleanList other = (BooleanList)object;
            if (!other.ordered) {
                return false;
            } else if (this.size != other.size) {
                return false;
            } else {
                boolean[] items = this.items;
                boolean[] otherItems = other.items;
                int i = 0;

                // Only the first size slots are compared, so stale values past size never affect
                // equality.
                for(int n = this.size; i < n; ++i) {
                    if (items[i] != otherItems[i]) {
                        return false;
                    }
                }

                return true;
            }
        }
    }

    @Override
    public final int hashCode() {
        if (!this.ordered) {
            return super.hashCode();
        } else {
            boolean[] items = this.items;
            int size = this.size;
            int hash = 1;

            for(int i = 0; i < size; ++i) {
                // Uses the per-element values of Boolean.hashCode; e.g. [true, false] gives (31 +
                // 1231) * 31 + 1237 = 40359.
                hash = hash * 31 + (items[i] ? 1231 : 1237);
            }

            return hash;
        }
    }

    @Override
    public final String toString() {
        if (this.size == 0) {
            return "[]";
        } else {
            boolean[] items = this.items;
            TextBuilder builder = new TextBuilder(32);
            builder.appendChar('[');
            String text;
            // The first element is written without a separator, so the loop from index 1 prefixes
            // each later one with ", ", giving "[true, false]".
            if (items[0]) {
                text = "true";
            } else {
                text = "false";
            }

            builder.appendText(text);

            for(int i = 1; i < this.size; ++i) {
                builder.appendText(", ");
                if (items[i]) {
                    text = "true";
                } else {
                    text = "false";
                }

                builder.appendText(text);
            }

            builder.appendChar(']');
            return builder.toString();
        }
    }
}
