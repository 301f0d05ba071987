/*
 * Hands out one shared RecycledViewPool per view type. Each pool is held only weakly, so an unused
 * pool can be garbage collected and is rebuilt on the next request.
 */
package app.recycler

import android.util.SparseArray
import androidx.recyclerview.widget.RecyclerView
import java.lang.ref.WeakReference

class RecycledViewPoolCache {
    private val viewPools = SparseArray<WeakReference<RecyclerView.RecycledViewPool>>()

    fun getRecycledViewPool(viewType: Int): RecyclerView.RecycledViewPool {
        val reference = viewPools[viewType]
        var pool = reference?.get()
        // This covers both a type never seen before and a pool already collected. The new pool
        // replaces the stale reference.
        if (pool == null) {
            pool = RecyclerView.RecycledViewPool()
            viewPools.put(viewType, WeakReference(pool))
        }
        return pool
    }
}
