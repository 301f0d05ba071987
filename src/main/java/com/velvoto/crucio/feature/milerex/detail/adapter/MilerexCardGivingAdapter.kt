/*
 * Binds product cards into a diffing list and tracks one selected card by uuid. A full bind fills
 * the name, the prices and the corner label. selectedChange finds the old and new selected rows,
 * updates selectedUuid, and has applyEdits rebind just those rows with payload 11. The payload
 * branch of onBindViewHolder answers that payload by refreshing only the selected look.
 */
package com.velvoto.crucio.feature.milerex.detail.adapter

import android.graphics.Paint
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.withContext
import li.etc.paging.common.SimpleDiffAdapter
import unnamed.MilerexProductBean
import unnamed.MultiActionFunction
import unnamed.MultiTypeClickListener

class MilerexCardGivingAdapter : SimpleDiffAdapter<MilerexProductBean, RecyclerView.ViewHolder>() {

    /**
     * Uuid of the selected card, compared with item.uuid on every bind; null means no card shows
     * as selected.
     */
    var selectedUuid: String? = null

    var callback: MultiActionFunction? = null

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        super.onBindViewHolder(holder, position, payloads)

        val viewHolder = holder as MilerexCardGivingViewHolder
        val item = getItem(position)
        val isSelected = selectedUuid == item.uuid

        if (payloads.isEmpty()) {
            viewHolder.binding.titleView.text = item.name
            viewHolder.binding.dealPriceView.text = item.finalPrice.toString()

            // 原价
            item.displayPrice?.let {
                viewHolder.binding.displayPriceView.visibility = View.VISIBLE
                // OR-ing the flag adds strike-through while keeping the paint's other flags.
                viewHolder.binding.displayPriceView.paint.flags = viewHolder.binding.displayPriceView.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
                viewHolder.binding.displayPriceView.text = it.toString()
            } ?: run {
                viewHolder.binding.displayPriceView.visibility = View.GONE
            }

            // 角标
            item.cornerText.run {
                viewHolder.binding.discountLabelView.text = this
                viewHolder.binding.discountLabelView.visibility = if (this.isNullOrEmpty()) View.GONE else View.VISIBLE
            }

            viewHolder.updateSelected(isSelected)
            viewHolder.itemView.setOnClickListener(MultiTypeClickListener(this, item, 5.toByte()))
        } else {
            // Only the first payload is checked. The value 11 is the one selectedChange passes and
            // restyles only the selection; any other payload leaves the row as it is.
            val last = payloads.firstOrNull()
            if (last == 11) {
                viewHolder.updateSelected(isSelected)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // 绑定在带 payloads 的方法中完成
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return MilerexCardGivingViewHolder.create(parent)
    }

    fun selectedChange(targetUuid: String?) {
        launch {
            // A null target, or the card already selected, changes nothing, so no row is rebound.
            if (targetUuid == null || targetUuid == selectedUuid) return@launch

            val positions = mutableSetOf<Int>()
            var newSelectedUuid: String? = null

            // The scan gathers the previously selected row and the target row. For example, old
            // selection at index 2 and target at index 5 give positions {2, 5}. If no item has the
            // target uuid, newSelectedUuid stays null, so the selection is cleared and only the
            // old row is rebound.
            withContext(dispatcher) {
                items.forEachIndexed { index, item ->
                    if (selectedUuid == item.uuid) {
                        positions.add(index)
                    }
                    if (targetUuid == item.uuid) {
                        newSelectedUuid = item.uuid
                        positions.add(index)
                    }
                }
            }
            // This is set only after the scan, because the loop must compare against the previous
            // selection.
            selectedUuid = newSelectedUuid
            if (positions.isNotEmpty()) {
                applyEdits(positions, 11)
            }
        }
    }
}
