/*
 * Suspending extension that passes sparse, index-keyed item updates and a payload to the adapter's
 * differ.
 */
package li.etc.paging.common

import android.util.SparseArray
import androidx.recyclerview.widget.RecyclerView

internal suspend fun <T : Any> SimpleDiffAdapter<T, RecyclerView.ViewHolder>.update(
    values: SparseArray<T>,
    payload: Any?
) {
    differ.updateItems(values, payload)
}
