/*
 * Keeps page rows in a plain list and applies each submission synchronously: a reset replaces
 * everything with a full refresh, and other submissions append rows with a range insert. Before
 * changing rows it dispatches Loading when more pages follow, or NotLoading otherwise, so the
 * footer updates.
 */
package li.etc.paging.pageloader3.adapter

import androidx.recyclerview.widget.RecyclerView
import unnamed.LoadState3
import unnamed.ValueHolder

public abstract class BasePageAdapter<T, VH : RecyclerView.ViewHolder> : PageLoaderAdapter<T, VH>() {

    val items = ArrayList<T>()

    override fun submitData(to: ValueHolder<*>, resetPending: Boolean): Any {
        applyData(to, resetPending)
        return Unit
    }

    @Synchronized
    open fun applyData(to: ValueHolder<*>, reset: Boolean) {
        dispatchLoadState(if (to.flag) LoadState3.LoadStateLoading else LoadState3.LoadStateNotLoading)

        if (reset) {
            items.clear()
            items.addAll(to.value as Collection<T>)
            notifyDataSetChanged()
        } else {
            val newData = to.value as List<T>?
            if (newData?.isNotEmpty() == true) {
                val newSize = newData.size
                // Example: with 10 rows and 5 new ones, positions 10 to 14 are announced as
                // inserted.
                val start = items.size
                items.addAll(newData)
                notifyItemRangeInserted(start, newSize)
            }
        }
    }

    final override fun getItemCount(): Int {
        return items.size
    }
}
