/*
 * A purchase-item adapter that keeps at most one selection, stored as a position in
 * selectedPosition. A tap goes through selectPosition. It updates the position, marks the old and
 * new rows changed with a payload, and then tells selectedListener. submitList keeps or clamps the
 * selection for the new list and reports it before passing the list on.
 */
package com.velvoto.crucio.ui.ai.payment

import android.view.ViewGroup
import kotlinx.coroutines.Job
import unnamed.SvipPurchaseItem
import kotlin.math.min
import com.velvoto.crucio.feature.ai.payment.AiChatCardPaymentViewHolder
import li.etc.paging.common.SimpleDiffAdapter

class AiChatCardPaymentAdapter : SimpleDiffAdapter<SvipPurchaseItem, AiChatCardPaymentViewHolder>() {
    /**
     * An index into currentList, or null when nothing is selected.
     */
    private var selectedPosition: Int? = null
    var selectedListener: ((SvipPurchaseItem?) -> Unit)? = null

    /** The item at the selected position, or null when nothing is selected. */
    val selectedModel: SvipPurchaseItem?
        get() = selectedPosition?.let { currentList.getOrNull(it) }

    private val clickListener: (Int, SvipPurchaseItem) -> Unit = { position, purchaseItem ->
        selectPosition(position, purchaseItem)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AiChatCardPaymentViewHolder {
        return AiChatCardPaymentViewHolder.create(parent)
    }

    @Deprecated("")
    override fun onBindViewHolder(holder: AiChatCardPaymentViewHolder, position: Int) {
    }

    /**
     * All real binding happens in this payload overload.
     */
    override fun onBindViewHolder(holder: AiChatCardPaymentViewHolder, position: Int, payloads: MutableList<Any>) {
        val item = getItem(position)
        // With no payloads the row is fully bound. With a payload, such as the 11 sent by
        // selectPosition, only the selected highlight is refreshed.
        if (payloads.isEmpty()) {
            holder.bind(item)
            holder.setSelectedState(selectedPosition == position)
            holder.itemView.setOnClickListener {
                clickListener(position, item)
            }
        } else {
            holder.setSelectedState(selectedPosition == position)
        }
    }

    fun selectPosition(position: Int, purchaseItem: SvipPurchaseItem) {
        val oldPosition = selectedPosition
        // Tapping the row that is already selected does nothing, and the listener is not called
        // again.
        if (oldPosition == null || position != oldPosition) {
            selectedPosition = position

            // Holds the new and the old row. For example, moving from 0 to 2 gives {2, 0}, and a
            // first selection of 2 gives {2}.
            val positionList = mutableSetOf<Int>().apply {
                add(position)
                if (oldPosition != null) {
                    add(oldPosition)
                }
            }
            launch {
                notifyItemsChanged(positionList, 11)
                selectedListener?.invoke(purchaseItem)
            }
        }
    }

    override fun submitList(newList: List<SvipPurchaseItem>): Job {
        val oldPosition = selectedPosition
        val size = newList.size

        // With an old position of 5 and a new size of 3, the selection becomes min(5, 2) = 2. With
        // no prior selection it is 0. An empty list gives -1 or 0, which is outside 0 until 0, so
        // the selection becomes null.
        val position = if (oldPosition != null) min(oldPosition, size - 1) else 0
        if (position in 0 until size) {
            selectedPosition = position
            // The listener gets the item from newList directly, because it is called before
            // super.submitList runs.
            selectedListener?.invoke(newList[position])
        } else {
            selectedPosition = null
            selectedListener?.invoke(null)
        }

        return super.submitList(newList)
    }
}
