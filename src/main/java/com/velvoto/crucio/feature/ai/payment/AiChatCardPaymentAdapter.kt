package com.velvoto.crucio.feature.ai.payment

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemAiChatCardPaymentBinding
import kotlinx.coroutines.sync.withLock
import li.etc.paging.common.SimpleDiffAdapter
import unnamed.CommonUtils2
import unnamed.SvipPurchaseItem
import unnamed.SwitchFunction

/**
 * Each row is either the VIP entry or a purchasable product, and at most one row is highlighted as
 * selected.
 */
class AiChatCardPaymentAdapter : SimpleDiffAdapter<SvipPurchaseItem, RecyclerView.ViewHolder>() {
    var selectedModel: SvipPurchaseItem? = null

    var onSelectedListener: SwitchFunction? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemAiChatCardPaymentBinding.inflate(LayoutInflater.from(parent.context), parent)
        return AiChatCardPaymentViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as AiChatCardPaymentViewHolder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        holder as AiChatCardPaymentViewHolder
        // Every item in this list is assumed to be a SvipPurchaseItem; any other type throws here.
        val model = differ.getItem(position) as SvipPurchaseItem

        // An empty payload list means a full rebind; any payload, such as a selection change, only
        // repaints the selected state.
        if (payloads.isEmpty()) {
            val binding = holder.binding
            when (model) {
                is SvipPurchaseItem.Vip -> {
                    binding.vipView.isVisible = true
                    binding.priceView.isGone = true
                    binding.numberView.isGone = true
                    // Invisible rather than gone, so the row keeps the label's space and lines up
                    // with product rows.
                    binding.labelView.isInvisible = true
                    binding.titleView.text = "开通VIP"
                }
                is SvipPurchaseItem.Product -> {
                    val svipProduct = model.data
                    binding.vipView.isGone = true
                    binding.priceView.isVisible = true
                    binding.numberView.isVisible = true

                    val cornerText = svipProduct.cornerText
                    // A null or empty corner text hides the label but keeps its space.
                    if (cornerText.isNullOrEmpty()) {
                        binding.labelView.isInvisible = true
                    } else {
                        CommonUtils2.setVisibleText(binding.labelView, View.VISIBLE, cornerText)
                    }

                    binding.titleView.text = svipProduct.name
                    binding.priceView.text = svipProduct.price.toString()

                    val displayPrice = svipProduct.displayPrice
                    // The struck-through original price only shows when it is present and above
                    // zero.
                    if (displayPrice != null && displayPrice > 0) {
                        binding.numberView.paintFlags = Paint.STRIKE_THRU_TEXT_FLAG
                        binding.numberView.text = displayPrice.toString()
                    } else {
                        // A single space keeps the line's height so rows without an original price
                        // stay aligned.
                        binding.numberView.text = " "
                    }
                }
            }

            holder.setSelectedState(selectedModel == model)
            // The listener is rebuilt on each full bind because it captures the bound model.
            holder.itemView.setOnClickListener(ModelClickListener(this, model))
        } else {
            holder.setSelectedState(selectedModel == model)
        }
    }

    /**
     * The selection and list swap under the mutex so a concurrent click cannot repaint against a
     * half-updated state; the listener then fires outside the lock.
     */
    fun reset(currentMode: SvipPurchaseItem, newList: List<SvipPurchaseItem>) {
        launch {
            mutex.withLock {
                this.selectedModel = currentMode
                differ.reset(newList)
            }

            this.onSelectedListener?.invoke(currentMode)
        }
    }
}
