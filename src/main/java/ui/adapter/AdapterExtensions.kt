/*
 * Marks every item as changed and skips the call on an empty adapter.
 */
package ui.adapter

import androidx.recyclerview.widget.RecyclerView

fun RecyclerView.Adapter<*>.notifyIfNotEmpty() {
    if (itemCount > 0) {
        notifyItemRangeChanged(0, itemCount)
    }
}
