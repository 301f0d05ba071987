/*
 * Pools objects in buckets keyed by the int that keyOf returns, and tracks bucket recency in a
 * doubly linked list from head (most recent) to tail (least recent). recycle adds an object to its
 * key's bucket, takeByKey removes one from a given key's bucket, and takeAny removes one from the
 * least recently used non-empty bucket. The items set records what is currently pooled, so an
 * object is pooled at most once until it is taken. Two separate monitors are used, this for items
 * and buckets for the map and list, and no method holds both at once.
 */
package unnamed;

import java.util.HashSet;
import java.util.LinkedList;

public abstract class ObjectPool2 {
    /**
     * Holds exactly the objects currently sitting in some bucket. Taking an object removes it
     * here, so it can be recycled again later.
     */
    public final HashSet items = new HashSet();
    public final PoolBuckets buckets = new PoolBuckets();

    public abstract int keyOf(Object item);

    public Object takeByKey(int preferredKey) {
        PoolBuckets b = buckets;
        Object item = null;
        synchronized (b) {
            PoolBuckets.Bucket ref = (PoolBuckets.Bucket) b.map.get(preferredKey);
            if (ref != null) {
                // recycle appends at the end, so this returns the oldest pooled object for the
                // key, or null if the bucket is empty.
                item = ref.pool.pollFirst();
                // mark this bucket as recently used (MRU)
                if (b.head != ref) {
                    // The bucket is moved to the head even when it yielded nothing. Empty buckets
                    // stay in the map until takeAny prunes them from the tail.
                    b.unlink(ref);
                    if (b.head == null) {
                        b.head = ref;
                        b.tail = ref;
                    } else {
                        ref.next = b.head;
                        b.head.prev = ref;
                        b.head = ref;
                    }
                }
            }
        }
        if (item != null) {
            synchronized (this) {
                items.remove(item);
            }
            return item;
        }
        return item;
    }


    public final Object takeAny() {
        PoolBuckets b = buckets;
        Object item = null;
        synchronized (b) {
            PoolBuckets.Bucket ref = b.tail; // LRU bucket
            // Empty buckets found at the tail are discarded, so the first non-empty one from the
            // least recent end supplies the item.
            while (ref != null && ref.pool.isEmpty()) {
                b.unlink(ref);
                b.map.remove(ref.key);
                ref = b.tail;
            }
            if (ref == null) {
                return null;
            }
            // Unlike takeByKey, this takes the newest object in that bucket.
            item = ref.pool.pollLast();
            // A bucket emptied by this take is removed immediately from both the list and the map.
            if (ref.pool.isEmpty()) {
                b.unlink(ref);
                b.map.remove(ref.key);
            }
        }
        if (item != null) {
            synchronized (this) {
                items.remove(item);
            }
            return item;
        }
        return item;
    }

    public void recycle(Object item) {
        boolean firstTimeInPool;
        synchronized (this) {
            // An object already pooled makes add return false. It is then ignored, so it cannot
            // sit in two buckets or twice in one.
            firstTimeInPool = items.add(item);
        }
        if (!firstTimeInPool) {
            return;
        }
        PoolBuckets b = this.buckets;
        // keyOf runs outside both locks. Its result must stay the same while the object is pooled.
        int key = keyOf(item);
        synchronized (b) {
            PoolBuckets.Bucket ref = (PoolBuckets.Bucket) b.map.get(key);
            if (ref == null) {
                // Buckets are created lazily on the first recycle of a key.
                ref = new PoolBuckets.Bucket(new LinkedList(), key);
                b.map.put(key, ref);
            }
            ref.pool.addLast(item);
            // mark this bucket as recently used (MRU)
            if (b.head != ref) {
                b.unlink(ref);
                if (b.head == null) {
                    b.head = ref;
                    b.tail = ref;
                } else {
                    ref.next = b.head;
                    b.head.prev = ref;
                    b.head = ref;
                }
            }
        }
    }


}
