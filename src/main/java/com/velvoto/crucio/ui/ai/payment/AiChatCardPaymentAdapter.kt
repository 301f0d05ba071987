package com.velvoto.crucio.ui.ai.payment

import android.view.ViewGroup
import kotlinx.coroutines.Job
import app.product.ShopProduct
import kotlin.math.min
import com.velvoto.crucio.feature.ai.payment.AiChatCardPaymentViewHolder
import li.etc.paging.common.SimpleDiffAdapter

class AiChatCardPaymentAdapter : SimpleDiffAdapter<ShopProduct, AiChatCardPaymentViewHolder>() {
    private var selectedPosition: Int? = null
    var selectedListener: ((ShopProduct?) -> Unit)? = null

    private val clickListener: (Int, ShopProduct) -> Unit = { position, shopProduct ->
        selectPosition(position, shopProduct)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AiChatCardPaymentViewHolder {
        return AiChatCardPaymentViewHolder.create(parent)
    }

    /**
     * Left empty; all binding happens in the payloads overload.
     */
    @Deprecated("")
    override fun onBindViewHolder(holder: AiChatCardPaymentViewHolder, position: Int) {
    }

    override fun onBindViewHolder(holder: AiChatCardPaymentViewHolder, position: Int, payloads: MutableList<Any>) {
        val item = getItem(position)
        // A payload means only the selection changed, so content and click listener are left as
        // bound.
        if (payloads.isEmpty()) {
            holder.bind(item)
            holder.bindSelected(selectedPosition == position)
            holder.itemView.setOnClickListener {
                clickListener(position, item)
            }
        } else {
            holder.bindSelected(selectedPosition == position)
        }
    }

    fun selectPosition(position: Int, shopProduct: ShopProduct) {
        val oldPosition = selectedPosition
        // Tapping the already selected item does nothing.
        if (oldPosition == null || position != oldPosition) {
            selectedPosition = position

            val positionList = mutableSetOf<Int>().apply {
                add(position)
                if (oldPosition != null) {
                    add(oldPosition)
                }
            }
            runInDiffScope {
                // Payload 11 sends both rows down the partial bind path, refreshing only their
                // selected state.
                notifyPositionsChanged(positionList, 11)
                selectedListener?.invoke(shopProduct)
            }
        }
    }

    override fun submitList(newList: List<ShopProduct>): Job {
        val oldPosition = selectedPosition
        val size = newList.size

        // Keeps the old selection clamped to the new last index, else selects the first item: old
        // 4 with 3 items gives 2. An empty list yields an out-of-range index and clears the
        // selection.
        val position = if (oldPosition != null) min(oldPosition, size - 1) else 0
        if (position in 0 until size) {
            selectedPosition = position
            // Listener fires before super.submitList applies the new list.
            selectedListener?.invoke(newList[position])
        } else {
            selectedPosition = null
            selectedListener?.invoke(null)
        }

        return super.submitList(newList)
    }
}
