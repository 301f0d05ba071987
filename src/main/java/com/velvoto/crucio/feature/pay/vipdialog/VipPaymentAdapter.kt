/*
 * Shows SvipProductBean options and keeps one selected position in selectedIndex, reporting the
 * selected product, or null, through onSelectionChanged. submitList fixes the selection before the
 * list reaches the differ. Row clicks go through OnClickDispatcher, and changeSelected redraws the
 * given positions with a payload. Full binding happens only in the payload overload of
 * onBindViewHolder.
 */
package com.velvoto.crucio.feature.pay.vipdialog

import android.graphics.Paint
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.text.buildSpannedString
import com.velvoto.crucio.databinding.ItemVipPaymentBinding
import kotlinx.coroutines.Job
import li.etc.paging.common.SimpleDiffAdapter
import unnamed.MultiActionLambda2
import unnamed.NumberFormatter
import unnamed.OnClickDispatcher
import unnamed.SvipProductBean

class VipPaymentAdapter : SimpleDiffAdapter<SvipProductBean, VipPaymentViewHolder>() {
    /**
     * Null means nothing is selected; otherwise it is an index into the current list, read by
     * every bind to style its row.
     */
    @JvmField var selectedIndex: Int? = null
    var onSelectionChanged: MultiActionLambda2? = null

    val stateHelper = VipPaymentSelectionListener(this)

    override fun submitList(list: List<SvipProductBean>): Job {
        // Keep the previous selection inside the new list, defaulting to the first item
        val index = selectedIndex
        // Examples: a previous 5 with 3 items gives 2; no previous selection gives 0; an empty
        // list gives -1 or 0, both failing the range check, so the selection becomes null.
        val actualIndex = if (index != null) index.coerceAtMost(list.size - 1) else 0
        if (actualIndex >= 0 && actualIndex < list.size) {
            selectedIndex = actualIndex
            // The listener fires before super.submitList, so it sees the chosen product before the
            // new list is diffed.
            onSelectionChanged?.invoke(list[actualIndex])
        } else {
            selectedIndex = null
            onSelectionChanged?.invoke(null)
        }
        return super.submitList(list)
    }

    /** [submitList] under the name the dialog calls. */
    fun submitProducts(list: List<SvipProductBean>): Job = submitList(list)

    /**
     * selectedIndex is not changed here, so it must already hold the new position, or the redrawn
     * rows keep the old highlight.
     */
    suspend fun changeSelected(positions: Set<Int>, selectedItem: SvipProductBean) {
        this.notifyItemsChanged(positions, 11)
        onSelectionChanged?.invoke(selectedItem)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VipPaymentViewHolder {
        return VipPaymentViewHolder(
            ItemVipPaymentBinding.inflate(
                LayoutInflater.from(
                    parent.context
                ), parent, false
            )
        )
    }

    override fun onBindViewHolder(holder: VipPaymentViewHolder, position: Int, payloads: MutableList<Any>) {
        val item = differ.getItem(position)

        if (payloads.isEmpty()) {
            holder.binding.run {
                // When firstDeductProduct is set, every text shown comes from it, while the click
                // listener still gets the outer item.
                val displayProduct = item.firstDeductProduct ?: item
                val tips = displayProduct.tips
                if (!tips.isNullOrEmpty()) {
                    labelView.visibility = View.VISIBLE
                    labelView.text = tips
                } else {
                    // INVISIBLE keeps the label's space, so rows with and without tips keep the
                    // same layout.
                    labelView.visibility = View.INVISIBLE
                }

                titleView.text = displayProduct.name
                priceView.text = buildSpannedString {
                    // The span covers only the currency sign appended next, so the sign is 75%
                    // size and the amount after it is full size.
                    val sizeSpan = RelativeSizeSpan(0.75F)
                    val start = length
                    append("￥")
                    setSpan(sizeSpan, start, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

                    append(NumberFormatter.formatHundredths(displayProduct.rmb))
                }

                val originalPrice = displayProduct.originalRmb
                if (originalPrice != null && originalPrice > 0) {
                    // OR the flag in so the default flags (anti-alias) are kept.
                    numberView.paintFlags = numberView.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                    numberView.text = "￥${NumberFormatter.formatHundredths(originalPrice)}"
                    numberView.visibility = View.VISIBLE
                } else {
                    numberView.text = " "
                    numberView.visibility = View.INVISIBLE
                }

                holder.setSelectedState(selectedIndex == position)

                // The listener is rebuilt on each full bind so it holds this row's current
                // position and item.
                holder.itemView.setOnClickListener(
                    OnClickDispatcher(this@VipPaymentAdapter, position, item, 9)
                )
            }
        } else {
            // A payload bind only restyles the selection; the text and click listener stay as the
            // last full bind left them.
            holder.setSelectedState(selectedIndex == position)
        }
    }

    override fun onBindViewHolder(holder: VipPaymentViewHolder, position: Int) {
        // Binding happens in the payloads overload
    }
}
