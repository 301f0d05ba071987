/*
 * Shows rechargeable key products as a single-choice list and tracks the selected one. submitList
 * selects the first product of the new list and notifies selectionListener. A click on another row
 * runs a coroutine that finds the old and new positions on the dispatcher, then updates
 * selectedProduct, notifies the listener and rebinds only those rows with a selection payload.
 * Full binds draw the whole row, while payload binds only restyle it.
 */
package com.velvoto.crucio.live.payment.recharge.adapter

import android.view.ViewGroup
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import li.etc.paging.common.SimpleDiffAdapter
import billing.KeyProduct

class SelfWalletRechargeAdapter : SimpleDiffAdapter<KeyProduct, SelfWalletRechargeViewHolder>() {

    var selectedProduct: KeyProduct? = null
        private set
    var selectionListener: (() -> Unit)? = null

    /**
     * Left empty; rows are bound in the payload overload below.
     */
    override fun onBindViewHolder(holder: SelfWalletRechargeViewHolder, position: Int) {

    }

    override fun onBindViewHolder(holder: SelfWalletRechargeViewHolder, position: Int, payloads: MutableList<Any>) {
        super.onBindViewHolder(holder, position, payloads)

        val product = getItem(position)
        val selected = product.uuid == selectedProduct?.uuid

        if (payloads.isEmpty()) {
            holder.bind(product, selected)
            holder.itemView.setOnClickListener { onItemClick(product) }
        } else if (payloads.firstOrNull() == PAYLOAD_SELECTED) {
            holder.setSelectedStyle(selected)
        }
    }

    private fun onItemClick(item: KeyProduct): Job = launch {
        // A click on the product that is already selected does nothing, so there is no listener
        // call and no rebind.
        if (item.uuid == selectedProduct?.uuid) {
            return@launch
        }
        val changeIndexList = mutableSetOf<Int>()
        var newSelectedProduct: KeyProduct? = null

        // Collect the positions of the previous and the new selection
        withContext(dispatcher) {
            currentList.forEachIndexed { index, keyProduct ->
                if (selectedProduct?.uuid == keyProduct.uuid) {
                    changeIndexList.add(index)
                }
                if (item == keyProduct) {
                    newSelectedProduct = keyProduct
                    changeIndexList.add(index)
                }
            }
        }

        // If the clicked product is no longer in currentList, the selection becomes null and only
        // the previously selected row is rebound.
        selectedProduct = newSelectedProduct
        selectionListener?.invoke()

        if (changeIndexList.isNotEmpty()) {
            notifyItemsChanged(changeIndexList, PAYLOAD_SELECTED)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelfWalletRechargeViewHolder {
        return SelfWalletRechargeViewHolder.create(parent)
    }

    override fun submitList(newList: List<KeyProduct>): Job {
        // An empty list leaves nothing selected.
        selectedProduct = newList.firstOrNull()
        selectionListener?.invoke()
        return super.submitList(newList)
    }

    companion object {
        private const val PAYLOAD_SELECTED = 11
    }
}
