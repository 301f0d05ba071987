/*
 * Implements a Map over Comparable keys that keeps the smallest keys, at most capacity of them, as
 * Entry objects in an ascending list and every larger key in a TreeMap. Lookups binary-search the
 * list with indexOf and fall back to the overflow map. putEntry pushes the list's largest entry
 * into the overflow when the list is full, and remove refills a freed slot with the overflow's
 * smallest key. Thus every list key stays below every overflow key, and the overflow holds entries
 * only while the list is full. Every mutator first calls checkUnlocked.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

// Map that keeps up to capacity entries in a sorted list and the rest in a sorted overflow map
public class SortedArrayMap extends AbstractMap {
    /**
     * Starts as an immutable empty list and is replaced by an ArrayList sized to capacity on the
     * first insert.
     */
    public List sortedEntries;
    public final int capacity;
    /**
     * Starts as an immutable empty map and becomes a TreeMap the first time an entry must go
     * there; it is cast to SortedMap whenever its smallest key is needed.
     */
    public Map overflow;

    public boolean locked;

    /**
     * Guard at the start of each mutating path; it returns at once while locked is false.
     */
    public final void checkUnlocked()
    {
        if(!locked)
        {
            return;
        }
        ThrowHelper2.throwUnsupportedNoArgs();
    }

    // Binary search over the sorted list; returns -(insertionPoint + 1) when the key is absent
    public final int indexOf(Comparable comparable)
    {
        int capacity = sortedEntries.size();
        int i = 0;
        int j = capacity - 1;
        // Fast path against the last entry: a larger key gets insertion point size, and an equal
        // key is found without searching. With keys [10, 20, 30], 40 returns -4 (insert at 3) and
        // 30 returns 2.
        if (j >= 0)
        {
            Entry lastEntry = (Entry) sortedEntries.get(j);
            int cmp;
            if ((cmp = comparable.compareTo(lastEntry.key)) > 0) {
                return -(capacity + 1);
            }

            if (cmp == 0) {
                return j;
            }
        }

        while (i <= j) {
            // Searching 25 in [10, 20, 30]: k = 1 moves i to 2, k = 2 moves j to 1, and the loop
            // ends returning -3, meaning insert at 2.
            int k = (i + j) / 2;
            Entry midEntry = (Entry) sortedEntries.get(k);
            int midCmp;
            if ((midCmp = comparable.compareTo(midEntry.key)) < 0) {
                j = k - 1;
            } else {
                if (midCmp <= 0) {
                    return k;
                }

                i = k + 1;
            }
        }

        return -(i + 1);
    }

    public final Object putEntry(Comparable comparable, Object obj)
    {
        checkUnlocked();
        int indexOf = indexOf(comparable);
        // Key already in the list: replace its value and return the old one, leaving size and
        // order unchanged.
        if (indexOf >= 0) {
            return ((Entry) sortedEntries.get(indexOf)).setValue(obj);
        }

        checkUnlocked();
        // The initial empty list is immutable, so it must be replaced before the first add.
        if(sortedEntries.isEmpty() && !(sortedEntries instanceof ArrayList))
        {
            sortedEntries = new ArrayList(capacity);
        }

        // Recover the insertion point from indexOf's negative result, e.g. -3 becomes 2.
        int index = -(indexOf + 1);
        // A key that would sit at or past capacity belongs in the overflow. This also covers keys
        // already there, since they always sort after a full list. TreeMap.put returns the
        // previous value or null.
        if (index >= capacity) {
            checkUnlocked();
            if(overflow.isEmpty() && !(overflow instanceof TreeMap))
            {
                overflow = new TreeMap();
            }

            return ((SortedMap) overflow).put(comparable, obj);
        }

        // The list is full and the key belongs inside it, so the largest list entry moves out to
        // keep the size at capacity; it is still below every overflow key. With capacity 2 and
        // [10, 20], putting 15 moves 20 to the overflow and leaves [10, 15].
        if (sortedEntries.size() == capacity) {
            java.util.List list = sortedEntries;
            Entry evicted = (Entry) list.remove(capacity - 1);
            checkUnlocked();
            if(overflow.isEmpty() && !(overflow instanceof TreeMap))
            {
                overflow = new TreeMap();
            }

            SortedMap sortedMap = (SortedMap) overflow;
            Map map = (Map) sortedMap;
            Object evictedKey = evicted.key;
            Object evictedValue = evicted.value;
            map.put(evictedKey, evictedValue);
        }

        // A new key added to the list returns null, as Map.put does for an absent key.
        sortedEntries.add(index, new Entry(comparable, obj));
        return null;
    }

    /**
     * Key-value pair held in the list; the key is fixed and the value changes only through
     * setValue. equals and hashCode follow the Map.Entry contract, so an Entry equals any map
     * entry with an equal key and value, including the overflow TreeMap's.
     */
    public final class Entry implements Map.Entry, Comparable {
        public final Comparable key;

        public Object value;

        public Entry(Comparable comparable, Object obj) {
            key = comparable;
            value = obj;
        }

        @Override
        public final int compareTo(Object o) {
            Entry entry = (Entry) o;
            Comparable comparable = key;
            Comparable otherKey = entry.key;
            return comparable.compareTo(otherKey);
        }

        @Override
        public final boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }

            if (!(obj instanceof Map.Entry)) {
                return false;
            }

            Map.Entry entry = (Map.Entry) obj;
            Object key1 = key;
            Object key2 = entry.getKey();
            if (key1 == null ? key2 == null : key1.equals(key2)) {
                Object value1 = value;
                Object value2 = entry.getValue();
                if (value1 == null ? value2 == null : value1.equals(value2)) {
                    return true;
                }
            }

            return false;
        }

        @Override
        public final Object getKey() {
            return key;
        }

        @Override
        public final Object getValue() {
            return value;
        }

        @Override
        public final int hashCode() {
            Object obj = key;
            int valueHash = 0;
            int keyHash = obj == null ? 0 : obj.hashCode();
            Object currentValue = value;
            if (currentValue != null) {
                valueHash = currentValue.hashCode();
            }

            return keyHash ^ valueHash;
        }

        @Override
        public final Object setValue(Object obj) {
            // Writes through an entry also pass the lock check, including entries returned by the
            // entry set iterator.
            checkUnlocked();
            Object previous = value;
            value = obj;
            return previous;
        }

        @Override
        public final String toString() {
            Object obj = key;
            Object value = this.value;
            return obj + "=" + value;
        }

        public Entry() {
            throw null;
        }
    }

    @Override
    public final int size() {
        return sortedEntries.size() + overflow.size();
    }

    @Override
    public final void clear() {
        checkUnlocked();
        if(!sortedEntries.isEmpty()) {
            sortedEntries.clear();
        }

        if(!overflow.isEmpty()) {
            overflow.clear();
        }
    }

    @Override
    public java.lang.Object put(java.lang.Object key, java.lang.Object value) {
        return putEntry((Comparable) key, value);
    }

    @Override
    public final Object remove(Object obj) {
        checkUnlocked();
        Comparable comparable = (Comparable) obj;
        // A key found in the list is removed there and the list is refilled from the overflow;
        // otherwise only the overflow is searched, and a missing key returns null.
        int index = indexOf(comparable);
        if (index >= 0) {
            checkUnlocked();
            Entry removed = (Entry) sortedEntries.remove(index);
            Object removedValue = removed.value;
            if (!overflow.isEmpty()) {
                checkUnlocked();
                if(overflow.isEmpty() && !(overflow instanceof TreeMap))
                {
                    overflow = new TreeMap();
                }

                // Move the smallest overflow entry into the freed list slot
                Iterator iterator = ((SortedMap) overflow).entrySet().iterator();
                java.lang.Object next = iterator.next();

                java.util.Map.Entry first = (java.util.Map.Entry) next;
                // Appending at the end keeps the list sorted because each overflow key exceeds
                // every list key. With capacity 2, [10, 15] and overflow {20, 30}, removing 10
                // gives [15, 20] and {30}.
                sortedEntries.add(new Entry((Comparable) first.getKey(), first.getValue()));
                iterator.remove();
            }

            return removedValue;
        }

        if (overflow.isEmpty()) {
            return null;
        }

        return overflow.remove(comparable);
    }

    @Override
    public final boolean containsKey(Object key) {
        Comparable comparable = (Comparable) key;
        // Present if the binary search finds the key in the list or the overflow contains it; a
        // non-Comparable key fails the cast.
        return indexOf(comparable) >= 0 || overflow.containsKey(comparable);
    }

    @Override
    public final Object get(Object key) {
        Comparable comparable = (Comparable) key;
        int index = indexOf(comparable);
        if (index < 0) {
            return overflow.get(comparable);
        }

        return ((Entry) sortedEntries.get(index)).value;
    }

    /**
     * Entry set view, created by entrySet on first use and reused afterwards.
     */
    public volatile EntrySet entrySetCache;
    public static final int ZERO = 0;

    @Override
    public final boolean equals(Object o) {
        if(this == o)
        {
            return true;
        }

        if(!(o instanceof SortedArrayMap))
        {
            // Other Map types use AbstractMap's comparison of size and each mapping.
            return super.equals(o);
        }

        SortedArrayMap other = (SortedArrayMap) o;
        if(this.size() != other.size())
        {
            return false;
        }

        int thisEntriesSize = this.sortedEntries.size();
        java.util.List thisL = this.sortedEntries;
        java.util.List otherL = other.sortedEntries;
        // Different list sizes mean the keys are split differently between list and overflow, so
        // the two entry sets are compared as wholes.
        if(thisEntriesSize != otherL.size())
        {
            java.util.Set thisSet = this.entrySet();
            java.util.Set otherSet = other.entrySet();
            return thisSet.equals(otherSet);
        }

        int i = ZERO;

        // Same split: both lists are sorted, so equal maps must hold equal entries at every index.
        while(i < thisEntriesSize)
        {
            int index = i;
            boolean pass = false;
            java.lang.Object obj1 = thisL.get(index);
            java.lang.Object obj2 = otherL.get(index);

            java.util.Map.Entry thisEntry = (java.util.Map.Entry) obj1;
            java.util.Map.Entry otherEntry = (java.util.Map.Entry) obj2;
            if(thisEntry.equals(otherEntry))
            {
                pass = true;
            }

            if(!pass)
            {
                return false;
            }

            ++i;
        }

        // A list smaller than the total means the overflow has entries, so the two overflow maps
        // must match too.
        if(thisEntriesSize != this.size())
        {
            return this.overflow.equals(other.overflow);
        }

        return true;
    }

    @Override
    public final int hashCode() {
        int size = sortedEntries.size();
        int value = ZERO;

        for(int idx = ZERO; idx < size; ++idx)
        {
            int index = idx;
            // Each list entry adds key hash XOR value hash. The overflow map's hash is the same
            // kind of sum, so the total equals the usual Map hash of all mappings.
            value += sortedEntries.get(index).hashCode();
        }

        if(overflow.size() > 0)
        {
            int result = value + overflow.hashCode();
            return result;
        }

        return value;
    }

    @Override
    public final Set entrySet() {
        if(entrySetCache == null)
        {
            entrySetCache = new EntrySet();
        }

        return entrySetCache;
    }

    /**
     * Walks list entries by position, then the overflow's entries. index is the list position last
     * returned, starting at -1, and canRemove allows one remove per next.
     */
    public final class EntryIterator implements java.util.Iterator {
        public int index = -1;
        public java.util.Iterator overflowIterator;
        public boolean canRemove;

        @Override
        public final boolean hasNext() {
            int next = index + 1;
            if(next < sortedEntries.size())
            {
                return true;
            }

            if(overflowIterator == null)
            {
                java.util.Iterator iterator = overflow.entrySet().iterator();
                overflowIterator = iterator;
            }

            return overflowIterator.hasNext();
        }

        @Override
        public final Object next() {
            canRemove = true;
            int next = ++index;
            // List entries are returned themselves, so setValue on them writes into the map.
            if(next < sortedEntries.size())
            {
                java.lang.Object obj = sortedEntries.get(index);
                java.util.Map.Entry entry = (java.util.Map.Entry) obj;
                return entry;
            }

            if(overflowIterator == null)
            {
                java.util.Iterator iterator = overflow.entrySet().iterator();
                overflowIterator = iterator;
            }

            java.util.Iterator overflowIter = overflowIterator;
            java.lang.Object overflowNext = overflowIter.next();
            java.util.Map.Entry overflowEntry = (java.util.Map.Entry) overflowNext;
            return overflowEntry;
        }

        @Override
        public final void remove() {
            if(canRemove == false)
            {
                CompatHelper.throwIllegalState("remove() was called before next()");
                return;
            }

            canRemove = false;
            final SortedArrayMap m = SortedArrayMap.this;
            m.checkUnlocked();

            if (index < m.sortedEntries.size()) {
                // Step index back so the next call to next() returns whatever shifts into the
                // freed position, including an overflow entry appended at the end of the list.
                final int removedIndex = index--;
                m.checkUnlocked();
                java.lang.Object removed = m.sortedEntries.remove(removedIndex);
                java.lang.Object obj = ((Entry) removed).value;

                if (!m.overflow.isEmpty()) {
                    m.checkUnlocked();
                    if (m.overflow.isEmpty() && !(m.overflow instanceof TreeMap)) {
                        m.overflow = new TreeMap();
                    }

                    java.util.Iterator iterator = ((SortedMap) m.overflow).entrySet().iterator();
                    java.lang.Object next = iterator.next();

                    java.util.Map.Entry first = (java.util.Map.Entry) next;
                    m.sortedEntries.add(m.new Entry((Comparable) first.getKey(), first.getValue()));
                    iterator.remove();
                }
            } else {
                // Past the list, removal goes through the overflow iterator, which holds the entry
                // last returned; the list is untouched and stays full.
                if (overflowIterator == null) {
                    overflowIterator = m.overflow.entrySet().iterator();
                }
                overflowIterator.remove();
            }
        }
    }

    public final class EntrySet extends java.util.AbstractSet {
        @Override
        public final java.util.Iterator iterator() {
            return new EntryIterator();
        }

        @Override
        public final int size() {
            return SortedArrayMap.this.size();
        }

        @Override
        public final void clear() {
            SortedArrayMap.this.clear();
        }

        @Override
        public final boolean add(java.lang.Object o) {
            final java.util.Map.Entry entry = (java.util.Map.Entry) o;
            // Adds only when this exact pair is missing; an existing key with a different value is
            // overwritten through putEntry and still reports true.
            if(!contains(entry)) {
                java.lang.Comparable key = (Comparable) entry.getKey();
                java.lang.Object value = entry.getValue();
                SortedArrayMap.this.putEntry(key, value);
                return true;
            } else {
                return false;
            }
        }

        @Override
        public final boolean contains(java.lang.Object o) {
            final java.util.Map.Entry entry = (java.util.Map.Entry) o;
            java.lang.Object v1 = SortedArrayMap.this.get(entry.getKey());
            java.lang.Object v2 = entry.getValue();
            // A pair counts as contained when the map's value for its key equals the pair's value,
            // compared by reference first.
            return v1 == v2 || (v1 != null && v1.equals(v2));
        }

        @Override
        public final boolean remove(java.lang.Object o) {
            final java.util.Map.Entry entry = (java.util.Map.Entry) o;
            if (contains(entry)) {
                // Removes by key only after contains has matched the value as well.
                SortedArrayMap.this.remove(entry.getKey());
                return true;
            }

            return false;
        }
    }

    public SortedArrayMap(int capacity) {
        super();

        this.capacity = capacity;
        // Both containers start as immutable empty placeholders, so an empty map allocates no
        // ArrayList or TreeMap.
        sortedEntries = Collections.<Entry>emptyList();
        overflow = Collections.emptyMap();
    }

    /**
     * The second argument is ignored, and the call goes to the one-argument constructor.
     */
    public SortedArrayMap(int capacity, int unusedArg) {
        this(capacity);
    }
}
