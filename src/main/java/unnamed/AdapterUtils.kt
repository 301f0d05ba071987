package unnamed

import androidx.recyclerview.widget.RecyclerView

object AdapterUtils {
    /**
     * Rebinds every item the adapter holds, without a data change; used when the item width of a
     * nested list changes and the cards already bound must be measured again.
     */
    @JvmStatic
    fun notifyAllChanged(adapter: RecyclerView.Adapter<*>) {
        adapter.notifyItemRangeChanged(0, adapter.itemCount)
    }
}
