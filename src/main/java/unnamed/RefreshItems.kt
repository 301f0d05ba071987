package unnamed

import androidx.recyclerview.widget.RecyclerView

/**
 * Rebinds every item in place, so bound layouts follow a changed column count.
 */
fun RecyclerView.Adapter<*>.refreshItems() {
    notifyItemRangeChanged(0, itemCount)
}
