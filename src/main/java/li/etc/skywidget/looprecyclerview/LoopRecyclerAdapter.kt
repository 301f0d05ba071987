package li.etc.skywidget.looprecyclerview

import androidx.recyclerview.widget.RecyclerView

abstract class LoopRecyclerAdapter<T, VH : RecyclerView.ViewHolder> : RecyclerView.Adapter<VH>() {
    val items = ArrayList<T>()

    final override fun getItemCount(): Int {
        val size = items.size
        // Two or more items get one extra position at each end, e.g. 3 items give 5.
        return if (size <= 1) size else size + 2
    }

    /** Replaces the items and redraws the whole list, e.g. when a new list of records arrives. */
    @Synchronized
    fun setItems(collection: Collection<T>) {
        items.clear()
        items.addAll(collection)
        notifyDataSetChanged()
    }

    /**
     * 0 ~ size + 2
     */
    fun toRealPosition(position: Int): Int {
        val size = items.size
        // With 3 items: 0 -> 3, 4 -> 1, 2 -> 2.
        val realPosition = if (size > 1) position % size else 0
        // 映射到 1 ~ size 区间
        return if (realPosition == 0) items.size else realPosition
    }
}
