/*
 * DiffUtil callback that compares old and new items with `equals` for both identity and content. A
 * changed item therefore never matches, and it is reported as a removal plus an insertion rather
 * than as a change.
 */
package li.etc.skywidget.looprecyclerview

import androidx.recyclerview.widget.DiffUtil

class LoopRecyclerAdapterDiffCallback(
    private val oldItems: List<Any>,
    private val newItems: List<Any>,
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int {
        return oldItems.size
    }

    override fun getNewListSize(): Int {
        return newItems.size
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldItems[oldItemPosition] == newItems[newItemPosition]
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldItems[oldItemPosition] == newItems[newItemPosition]
    }
}
