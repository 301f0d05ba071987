/*
 * Shows a list of products as selectable rows and tracks at most one selection by its uuid. With
 * the listener constructor, a row click goes through selectedCallback to changeSelected.
 * changeSelected finds the old and new positions, updates selectedUuid and reports both positions
 * to the listener. It then hands those positions to applyEdits with the select payload.
 * onBindViewHolder binds a whole row when it gets no payload, and only restyles the selection when
 * it gets that payload.
 */
package com.velvoto.crucio.feature.milerex.detail.adapter

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.velvoto.crucio.databinding.ItemMilerexDetailPayBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import li.etc.paging.common.SimpleDiffAdapter
import unnamed.IntPairCallback
import unnamed.MilerexProductBean

class MilerexDetailPayAdapter() : SimpleDiffAdapter<MilerexProductBean, MilerexDetailPayViewHolder>() {
    /**
     * Uuid of the selected product, or null for no selection; each bind compares it with item.uuid
     * to choose the row's style.
     */
    var selectedUuid: String? = null
    /**
     * Gets the clicked row's item; with the no-arg constructor it stays null until a caller sets
     * it, so until then clicks do nothing.
     */
    var selectedCallback: ((MilerexProductBean) -> Unit)? = null
    private var selectionChangeListener: IntPairCallback? = null

    /** The payment dialog's form: a click selects the item, and [listener] hears the old and new positions. */
    constructor(listener: IntPairCallback) : this() {
        selectionChangeListener = listener
        selectedCallback = { changeSelected(it.uuid) }
    }

    /**
     * Returns null when nothing is selected; if the stored uuid matches no item, it falls back to
     * the first item, or null for an empty list.
     */
    fun findSelectedItem(): MilerexProductBean? {
        if (selectedUuid == null) return null
        return items.firstOrNull { it.uuid == selectedUuid } ?: items.firstOrNull()
    }

    fun changeSelected(targetUuid: String?) {
        launch {
            // A null target or a repeat of the current selection changes nothing and calls no
            // listener.
            if (targetUuid == null || targetUuid == selectedUuid) return@launch

            val changeIndexSet = mutableSetOf<Int>()
            var targetedUuid: String? = null
            var oldIndex = -1
            var newIndex = -1

            // Example: uuids [a, b, c], selected a, target c gives oldIndex 0, newIndex 2 and the
            // set {0, 2}; if c is absent, newIndex stays -1 and targetedUuid stays null.
            withContext(Dispatchers.Default) {
                items.withIndex().forEach { (index, item) ->
                    if (selectedUuid == item.uuid) {
                        oldIndex = index
                        changeIndexSet.add(index)
                    }
                    if (targetUuid == item.uuid) {
                        targetedUuid = item.uuid
                        newIndex = index
                        changeIndexSet.add(index)
                    }
                }
            }
            // A target missing from items clears the selection, because targetedUuid is still
            // null.
            selectedUuid = targetedUuid
            selectionChangeListener?.onChanged(oldIndex, newIndex)

            // Only rows whose selection changed are rebound, with the payload that limits the bind
            // to restyling.
            if (changeIndexSet.isNotEmpty()) {
                applyEdits(changeIndexSet, MilerexDetailPayViewHolder.MILEREX_DETAIL_PAY_CHANGE_SELECT)
            }
        }
    }

    override fun onBindViewHolder(holder: MilerexDetailPayViewHolder, position: Int, payloads: MutableList<Any>) {
        super.onBindViewHolder(holder, position, payloads)

        val item = differ[position]
        val isSelected = selectedUuid == item.uuid

        // An empty payload list means a full bind, so text, prices, label, style and the click
        // listener are all set here.
        if (payloads.isEmpty()) {
            with(holder.binding) {
                titleView.text = item.name
                dealPriceView.text = item.finalPrice.toString()

                val displayPrice = item.displayPrice

                if (displayPrice != null) {
                    displayPriceView.isVisible = true
                    // ORs the strike-through flag into the existing paint flags so the other flags
                    // are kept.
                    displayPriceView.paint.flags = displayPriceView.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
                    displayPriceView.text = displayPrice.toString()
                } else {
                    displayPriceView.isVisible = false
                }

                discountLabelView.text = item.cornerText
                discountLabelView.isVisible = !item.cornerText.isNullOrEmpty()

                holder.updateSelectState(isSelected)
                // The listener captures this bind's item, so a recycled row reports the item it
                // was last fully bound to.
                holder.itemView.setOnClickListener { selectedCallback?.invoke(item) }
            }
        } else if (payloads.first() == MilerexDetailPayViewHolder.MILEREX_DETAIL_PAY_CHANGE_SELECT) {
            holder.updateSelectState(isSelected)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MilerexDetailPayViewHolder {
        return MilerexDetailPayViewHolder(ItemMilerexDetailPayBinding.inflate(LayoutInflater.from(parent.context), parent))
    }

    override fun onBindViewHolder(holder: MilerexDetailPayViewHolder, position: Int) {
    }
}
