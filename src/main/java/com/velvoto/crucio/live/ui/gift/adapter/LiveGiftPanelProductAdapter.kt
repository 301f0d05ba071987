/*
 * Shows the gift panel's product list, keeps at most one row selected, and selects the first row
 * once a non-empty list arrives. Each GiftProduct subtype maps to a layout id that also serves as
 * the view type, so onCreateViewHolder and the payload-aware onBindViewHolder switch on the same
 * values. A click goes through selectPosition. It records the new index, sends a selection-only
 * payload to the old and new rows so they restyle without a full rebind, and then tells the
 * listener.
 */
package com.velvoto.crucio.live.ui.gift.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.R
import com.velvoto.crucio.recycler.adapter.BaseRecyclerAdapter
import sb.GiftProduct

class LiveGiftPanelProductAdapter : BaseRecyclerAdapter<GiftProduct, RecyclerView.ViewHolder>() {
    companion object {
        /**
         * Reads bindingAdapterPosition at click time, so the row's current index is used even if
         * it has moved since binding. A holder no longer in the adapter yields -1, which
         * selectPosition ignores.
         */
        private fun onProductClick(adapter: LiveGiftPanelProductAdapter, holder: LiveGiftPanelProductViewHolder, view: View) {
            adapter.selectPosition(holder.bindingAdapterPosition)
        }

        /**
         * Box rows follow the same rule as onProductClick.
         */
        private fun onBoxClick(adapter: LiveGiftPanelProductAdapter, holder: LiveGiftPanelProductBoxViewHolder, view: View) {
            adapter.selectPosition(holder.bindingAdapterPosition)
        }
    }

    /**
     * Receives the new index after each accepted selection change; when it is null, nobody is
     * notified.
     */
    private var onSelectedListener: ((position: Int) -> Unit)? = null

    /**
     * A value of -1 means nothing is selected. Only selectPosition changes it, and replacing the
     * items does not clear it.
     */
    var selectedPosition = -1
        private set

    /**
     * Returns the layout id as the view type so onCreateViewHolder can inflate straight from it.
     * PackageEntry maps to the product layout and ProductEntry to the box layout.
     */
    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is GiftProduct.PackageEntry -> {
                R.layout.item_live_gift_panel_product
            }

            is GiftProduct.ProductEntry -> {
                R.layout.item_live_gift_panel_product_box
            }
        }
    }

    /**
     * An existing selection index is kept across replacements even if the new list is shorter;
     * getSelectedItem then returns null. Example: on the first non-empty load, selectedPosition is
     * -1, so index 0 is selected and the listener is called with 0.
     */
    @Synchronized
    override fun replaceItems(collection: Collection<GiftProduct>?) {
        super.replaceItems(collection)
        if (!collection.isNullOrEmpty() && selectedPosition == -1) {
            selectPosition(0)
        }
    }

    /**
     * An empty payload list means a full bind, which also sets the click listener again on a
     * recycled holder. A non-empty list comes from selectPosition and only restyles the selection
     * state.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        when (viewHolder.itemViewType) {
            R.layout.item_live_gift_panel_product -> {
                viewHolder as LiveGiftPanelProductViewHolder
                val entry = items[position] as GiftProduct.PackageEntry
                if (payloads.isEmpty()) {
                    viewHolder.bind(entry.product, selectedPosition == position)
                    viewHolder.itemView.setOnClickListener { onProductClick(this@LiveGiftPanelProductAdapter, viewHolder, it) }
                } else {
                    // Only the first payload is read, and it must be an Int. Any other Int value
                    // leaves the row unchanged.
                    val payload = payloads[0] as Int
                    if (payload == Const.PAYLOAD_PRODUCT) {
                        viewHolder.updateSelected(selectedPosition == position)
                    }
                }
            }

            R.layout.item_live_gift_panel_product_box -> {
                viewHolder as LiveGiftPanelProductBoxViewHolder
                val entry = items[position] as GiftProduct.ProductEntry
                if (payloads.isEmpty()) {
                    viewHolder.bind(entry.product, selectedPosition == position)
                    viewHolder.itemView.setOnClickListener { onBoxClick(this@LiveGiftPanelProductAdapter, viewHolder, it) }
                } else {
                    val payload = payloads[0] as Int
                    if (payload == Const.PAYLOAD_PRODUCT) {
                        viewHolder.updateSelected(selectedPosition == position)
                    }
                }
            }

            else -> {
                // Rows of an unknown type get no click handling.
                viewHolder.itemView.setOnClickListener(null)
            }
        }
    }

    /**
     * viewType is the layout id returned by getItemViewType; any other value gets the empty
     * holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            R.layout.item_live_gift_panel_product -> {
                LiveGiftPanelProductViewHolder.create(parent)
            }

            R.layout.item_live_gift_panel_product_box -> {
                LiveGiftPanelProductBoxViewHolder.create(parent)
            }

            else -> {
                LiveGiftPanelEmptyViewHolder.create(parent)
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * RecyclerView calls the payload overload above, which does all the binding here, so this one
     * stays empty.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // do nothing
    }

    /**
     * The range check against the current list guards against an index left stale by replaceItems.
     */
    fun getSelectedItem(): GiftProduct? {
        return if (selectedPosition in 0 until items.size) {
            items[selectedPosition]
        } else {
            null
        }
    }

    @Synchronized
    fun selectPosition(position: Int) {
        // Ignores a click on the row that is already selected and any index outside the list,
        // including -1.
        if (position == selectedPosition || position < 0 || position >= itemCount) {
            return
        }
        // Example: moving the selection from 2 to 5 notifies row 2, then row 5, both with the
        // payload, and then calls the listener with 5. The first selection from -1 notifies only
        // the new row.
        val oldPosition = selectedPosition
        selectedPosition = position
        if (oldPosition != -1 && oldPosition < itemCount) {
            notifyItemChanged(oldPosition, Const.PAYLOAD_PRODUCT)
        }
        if (selectedPosition != -1 && selectedPosition < itemCount) {
            notifyItemChanged(selectedPosition, Const.PAYLOAD_PRODUCT)
        }

        onSelectedListener?.invoke(position)
    }

    fun setOnSelectedListener(onSelectedListener: ((position: Int) -> Unit)?) {
        this.onSelectedListener = onSelectedListener
    }

    /**
     * Payload tag shared by selectPosition and onBindViewHolder to mark a selection-only update.
     */
    private object Const {
        const val PAYLOAD_PRODUCT = 11
    }
}
