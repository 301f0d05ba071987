/*
 * Extends an array-backed map with a DrawOrderList of keys, so printing and iteration follow the
 * order in which keys were first added. put appends a key to the list only when the key is new,
 * and remove drops it from the list before the base map removes it. Iterators walk the list by
 * position and look each value up in the map. Two reusable iterator objects are handed out in turn
 * by entryIterator, which iterator and entries both call.
 */
package unnamed;

import java.util.Iterator;

public class OrderedArrayMap extends BaseArrayMap {

    /**
     * Records keys in insertion order; put appends only new keys and remove also deletes from it.
     */
    public final DrawOrderList keys;

    public OrderedArrayMap(final int arg) {
        super(arg);
        keys = new DrawOrderList(arg);
    }

    public OrderedArrayMap(final int arg, final float arg2) {
        super(arg, arg2);
        keys = new DrawOrderList(arg);
    }

    public OrderedArrayMap() {
        keys = new DrawOrderList();
    }

    public OrderedArrayMap(final OrderedArrayMap other) {
        super(other);
        keys = new DrawOrderList(other.keys);
    }

    @Override
    public final String formatEntries() {
        if (size == 0) {
            return "{}";
        }
        StringBuilder b = new StringBuilder(32);
        b.append('{');
        DrawOrderList k = keys;
        final int dataSize = k.size;
        for (int i = 0; i < dataSize; i++) {
            Object key = k.get(i);
            // A key or value that is the map itself prints as (this) instead of recursing; keys a
            // and b with values 1 and 2 give {a=1, b=2}.
            Object checkedKey = ((key == this) ? "(this)" : key);
            if (i > 0) {
                b.append(',');
                b.append(' ');
            }
            b.append(checkedKey);
            b.append('=');
            checkedKey = get(key);
            b.append((checkedKey == this) ? "(this)" : checkedKey);
        }
        return b.append('}').toString();
    }

    @Override
    public final Iterator iterator() {
        return entryIterator();
    }

    // two iterators are reused alternately so that one nested use is allowed
    @Override
    public final MapIterator entryIterator() {
        // Both iterators are created together on first use and reused on later calls.
        if (keyCollection == null) {
            keyCollection = new EntryIterator(this);
            valueCollection = new EntryIterator(this);
        }
        // Each call resets and returns whichever iterator is not marked valid and marks the other
        // invalid. So after any later call, an earlier iterator's next fails.
        if (keyCollection.valid) {
            valueCollection.reset();
            valueCollection.valid = true;
            keyCollection.valid = false;
            return valueCollection;
        } else {
            keyCollection.reset();
            keyCollection.valid = true;
            valueCollection.valid = false;
            return keyCollection;
        }
    }

    @Override
    public final MapIterator entries() {
        return entryIterator();
    }

    @Override
    public final void put(Object key, Object value) {
        int index = indexOf(key);
        // An existing key only gets its value replaced and keeps its position in the key order.
        if (index >= 0) {
            array[index] = value;
        } else {
            // A negative index encodes the free slot as -(slot + 1), so -4 gives slot 3.
            index = -(index + 1);
            hashes[index] = key;
            array[index] = value;
            keys.add(key);
            size += 1;
            // Once size reaches threshold the slot arrays are reallocated at twice their length,
            // for example from 16 to 32.
            if (size >= threshold) {
                allocArrays(hashes.length << 1);
            }
        }
    }

    @Override
    public final Object remove(Object key) {
        keys.remove(key, false);
        return super.remove(key);
    }

    public static class EntryIterator extends MapIterator {

        public final DrawOrderList keys;

        public EntryIterator(final OrderedArrayMap set) {
            super(set);
            keys = set.keys;
        }

        @Override
        public final MapEntry next() {
            if (!hasNext) {
                Logger2.noSuchElement();
                return null;
            }
            if (!valid) {
                ThrowHelper2.fail("#iterator() cannot be used nested.");
                return null;
            }
            // Positions come from the key list, so entries follow insertion order. The single
            // entry object is refilled on every call, so callers must copy it to keep its
            // contents.
            Object key = keys.get(index);
            entry.key = key;
            entry.value = map.get(key);
            lastReturned = index;
            index++;
            // hasNext compares the next position with the map's current size, which a remove
            // lowers.
            hasNext = index < map.size;
            return entry;
        }

        @Override
        public final void remove() {
            if (lastReturned < 0) {
                CompatHelper.illegalState("next must be called before remove.");
                return;
            }
            final Object key = entry.key;
            map.remove(key);
            // The position moves back one after the removal, and clearing lastReturned makes a
            // second remove without next fail.
            index--;
            lastReturned = -1;
        }

        @Override
        public final void reset() {
            lastReturned = -1;
            index = 0;
            hasNext = map.size > 0;
        }
    }
}
