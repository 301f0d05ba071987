/*
 * Releases one use of a shared cache entry. Under the cache's monitor it lowers the entry's count
 * c, and when c reaches zero while d is false, passes the entry to cache.b.c keyed by entry.a. The
 * object returned by cache.i goes to im0.l after the lock is left, the key is added to the
 * observer's owner set d only for entries that reached zero, and cache.g and cache.e run on every
 * release.
 */
package unnamed;

public class SharedReferenceReleaser implements k63 {
    public final t72 pool;
    public final bv0 sharedRef;

    public SharedReferenceReleaser(t72 cache, bv0 entry) {
        this.pool = cache;
        this.sharedRef = entry;
    }

    @Override
    public final void release(Object obj) {
        boolean addedToExclusives;
        im0 toClose;
        t72 cache = this.pool;
        bv0 entry = this.sharedRef;
        cache.getClass();
        entry.getClass();
        synchronized (cache) {
            synchronized (cache) {
                int count = entry.c;
                addedToExclusives = false;
                // The count is read before the decrement, so releasing an entry whose count is
                // already 0 passes false to bv2.e.
                bv2.e(count > 0);
                entry.c--;
            }
            synchronized (cache) {
                if (!entry.d && entry.c == 0) {
                    cache.b.c(entry.a, entry);
                    addedToExclusives = true;
                }
            }
            toClose = cache.i(entry);
        }
        im0.l(toClose);
        // Clearing entry here limits the observer step below to entries that reached zero on this
        // release.
        if (!addedToExclusives) {
            entry = null;
        }
        if (entry != null) {
            cv0 observer = entry.e;
            if (observer != null) {
                Object entryKey = entry.a;
                ay$a keyObserver = (ay$a) observer;
                ih0 key = (ih0) entryKey;
                ay outer = keyObserver.this$0;
                synchronized (outer) {
                    outer.d.add(key);
                }
            }
        }
        cache.g();
        cache.e();
    }
}
