/*
 * Lists key products with a single selection, matched by uuid, and reports each change through
 * onSelectionChanged. submitList selects the first product of each new list. A click scans the
 * list on dispatcher for the old and new selected rows. Only those rows are then rebound with a
 * payload that restyles them without a full bind.
 */
package com.velvoto.crucio.live.payment.dialog

import android.view.ViewGroup
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import li.etc.paging.common.SimpleDiffAdapter
import billing.KeyProduct

private const val PAYLOAD_SELECTED_CHANGE = 11

/**
 * 直播充值钥匙 Adapter
 */
class LiveRechargeKeyAdapter : SimpleDiffAdapter<KeyProduct, LiveRechargeKeyViewHolder>() {

    /**
     * Null when the list is empty, or when the clicked product is not found in currentList.
     */
    var selectedKey: KeyProduct? = null
        private set

    var onSelectionChanged: (() -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LiveRechargeKeyViewHolder {
        return LiveRechargeKeyViewHolder.create(parent)
    }

    /**
     * Full binding is done in the payload overload below, so this one is left empty.
     */
    override fun onBindViewHolder(holder: LiveRechargeKeyViewHolder, position: Int) {
        // nothing
    }

    override fun onBindViewHolder(holder: LiveRechargeKeyViewHolder, position: Int, payloads: MutableList<Any>) {
        super.onBindViewHolder(holder, position, payloads)
        val product = getItem(position)
        val isSelected = product.uuid == selectedKey?.uuid

        // An empty payload list means a full bind that also sets the click listener;
        // PAYLOAD_SELECTED_CHANGE only updates the selected style.
        if (payloads.isEmpty()) {
            holder.bind(product, isSelected)
            holder.itemView.setOnClickListener {
                onItemClick(product)
            }
        } else if (payloads.firstOrNull() == PAYLOAD_SELECTED_CHANGE) {
            holder.setSelectedStyle(isSelected)
        }
    }

    private fun onItemClick(item: KeyProduct) = launch {
        if (item.uuid == selectedKey?.uuid) return@launch

        // Holds the row indexes to refresh; the set keeps each index once.
        val payloads = LinkedHashSet<Int>()
        var newSelectKey: KeyProduct? = null

        withContext(dispatcher) {
            // For example, with index 0 selected and index 2 clicked, payloads becomes {0, 2} and
            // both rows are restyled.
            currentList.forEachIndexed { index, product ->
                if (selectedKey?.uuid == product.uuid) {
                    payloads.add(index)
                }
                if (item == product) {
                    newSelectKey = product
                    payloads.add(index)
                }
            }
        }
        selectedKey = newSelectKey
        onSelectionChanged?.invoke()

        if (payloads.isNotEmpty()) {
            notifyItemsChanged(payloads, PAYLOAD_SELECTED_CHANGE)
        }
    }

    override fun submitList(newList: List<KeyProduct>): Job {
        // An empty list leaves no selection; the callback runs before the list reaches
        // super.submitList.
        selectedKey = newList.firstOrNull()
        onSelectionChanged?.invoke()
        return super.submitList(newList)
    }
}
