/*
 * Base adapter for an endless list. With two or more items it reports a fixed large count and maps
 * each adapter position back onto `items` by modulo. `startPosition` picks a midpoint that maps to
 * the first item, which leaves room to scroll a long way in both directions. `updateItems`
 * replaces the list and dispatches a DiffUtil result built from plain equality.
 */
package li.etc.skywidget.looprecyclerview

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

/**
 * 实现无限 loop 的 adapter
 **/
abstract class LoopRecyclerAdapter2<T, VH : RecyclerView.ViewHolder> : RecyclerView.Adapter<VH>() {

    companion object {
        /**
         * loop 模式下的 item 总数
         **/
        private const val OVER_RAPID_LIST_SIZE = 10000
    }

    /**
     * Shared with callers and filled by `updateItems`; every position mapping and the reported
     * count are read from its size.
     */
    val items = ArrayList<T>()

    val startPosition: Int
        inline get() {
            return when {
                items.size <= 1 -> 0
                else -> {
                    (itemCount / 2).let {
                        // Example with 3 items: `itemCount` is 10000, half is 5000, and 5000 -
                        // 5000 % 3 = 4998, so the start maps to item 0.
                        it - it % items.size
                    }
                }
            }
        }

    /**
     * position to position of [items]
     */
    fun toRealPosition(position: Int): Int {
        // With 0 or 1 items every position maps to 0; otherwise, with 3 items, 4998 → 0 and 4999 →
        // 1.
        return if (items.size <= 1) 0
        else position % items.size
    }

    @Synchronized
    fun updateItems(list: MutableList<T>) {
        // `oldItems` is the same list object as `items`, so `calculateDiff` must run before the
        // clear below.
        val oldItems = items
        val diffResult = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize(): Int = oldItems.size

            override fun getNewListSize(): Int = list.size

            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                return oldItems[oldItemPosition] == list[newItemPosition]
            }

            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                return oldItems[oldItemPosition] == list[newItemPosition]
            }
        })
        items.clear()
        items.addAll(list)
        diffResult.dispatchUpdatesTo(this)
    }

    final override fun getItemCount(): Int {
        // An empty or single list is reported as is, so it never loops.
        return if (items.size <= 1) items.size else OVER_RAPID_LIST_SIZE
    }

    final override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
    }

    final override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
    }

}
