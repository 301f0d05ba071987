/*
 * Walks the bytes of a source object by index, from 0 up to a size read once at construction. Each
 * byte is returned boxed; removal is not supported.
 */
package unnamed;

import java.util.Iterator;

public final class ByteSourceIterator implements Iterator {
    public int index;
    public final int size;
    public final com.xingin.xhssharesdk.a.e source;

    public ByteSourceIterator(com.xingin.xhssharesdk.a.e src) {
        this.source = src;
        this.index = 0;
        // hasNext compares against this snapshot, not the source's live size.
        this.size = src.size();
    }

    @Override
    public boolean hasNext() {
        return this.index < this.size;
    }

    @Override
    public Object next() {
        try {
            com.xingin.xhssharesdk.a.e src = this.source;
            int i = this.index;
            // The index moves forward before the read, so a failing read still skips that
            // position.
            this.index = i + 1;
            byte t0 = src.a(i);
            return t0;
        } catch (IndexOutOfBoundsException ie) {
            // An out-of-range read is handed to CompatHelper.throwNoSuchElement; null is returned
            // only if that call returns normally.
            CompatHelper.throwNoSuchElement(ie.getMessage());
            return null;
        }
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException();
    }
}
