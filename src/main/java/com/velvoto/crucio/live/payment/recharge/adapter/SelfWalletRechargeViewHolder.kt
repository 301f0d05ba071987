/*
 * Draws one key product row: the key amount, the price after a yuan sign, a bonus badge, an
 * optional label, and the card colors for the selected or unselected state. The adapter calls
 * setSelectedStyle on its own for selection-only updates, so that method changes nothing but the
 * card colors.
 */
package com.velvoto.crucio.live.payment.recharge.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemLiveWalletRechargeBinding
import li.etc.skywidget.cardlayout.CardConstraintLayout
import billing.KeyProduct
import pricing.PriceFormatter

class SelfWalletRechargeViewHolder(
    private val binding: ItemLiveWalletRechargeBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun setSelectedStyle(selected: Boolean) {
        binding.contentLayout.setCardColors(
            colorRes = if (selected) 2131099675 else 2131100631,
            pressedColorRes = null,
            strokeColorRes = if (selected) 2131099679 else 2131099848
        )
    }

    fun bind(keyProduct: KeyProduct, selected: Boolean) {
        binding.priceText.text = keyProduct.amount.toString()
        binding.subtitleText.text = "¥ ${PriceFormatter.format(keyProduct.price)}"

        // The badge is hidden for a bonus of zero or less, though its text is still set.
        binding.rewardKeyView.isVisible = keyProduct.bonus > 0
        binding.rewardKeyView.text = keyProduct.bonus.toString()

        val label = keyProduct.label
        // A null or empty label hides the view, so a recycled row never shows the label of an
        // earlier product.
        if (label.isNullOrEmpty()) {
            binding.labelView.isVisible = false
        } else {
            binding.labelView.isVisible = true
            binding.labelView.text = label
        }
        setSelectedStyle(selected)
    }

    companion object {
        fun create(parent: ViewGroup): SelfWalletRechargeViewHolder {
            val binding = ItemLiveWalletRechargeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return SelfWalletRechargeViewHolder(binding)
        }
    }
}
