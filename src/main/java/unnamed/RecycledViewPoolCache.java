/*
 * Hands out one RecyclerView view pool per int key, holding each pool only weakly so that unused
 * pools can be garbage collected.
 */
package unnamed;

import android.util.SparseArray;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;

public final class RecycledViewPoolCache {
    public final SparseArray poolCache = new SparseArray();

    public final RecyclerView.RecycledViewPool getRecycledViewPool(int type) {
        WeakReference viewPoolRef = (WeakReference) poolCache.get(type);
        // A missing entry or a cleared reference yields a new pool, which replaces the entry.
        RecyclerView.RecycledViewPool viewPool = viewPoolRef != null ? (RecyclerView.RecycledViewPool) viewPoolRef.get() : null;
        if (viewPool == null) {
            viewPool = new RecyclerView.RecycledViewPool();
            poolCache.put(type, new WeakReference(viewPool));
        }
        return viewPool;
    }
}
