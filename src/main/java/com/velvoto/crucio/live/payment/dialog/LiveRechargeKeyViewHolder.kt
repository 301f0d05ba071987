/*
 * Renders one key product as a recycler row and styles it by selection. bind fills the amount,
 * formatted price, bonus badge and optional label, then calls setSelectedStyle. Because
 * setSelectedStyle is public, selection can be restyled without rebinding the whole row.
 */
package com.velvoto.crucio.live.payment.dialog

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ItemLiveRechargeKeyBinding
import li.etc.skywidget.cardlayout.CardConstraintLayout
import billing.KeyProduct
import pricing.PriceFormatter

class LiveRechargeKeyViewHolder(private val binding: ItemLiveRechargeKeyBinding) : RecyclerView.ViewHolder(binding.root) {
    fun setSelectedStyle(selected: Boolean) {
        // The second style argument keeps its default value
        binding.contentLayout.setCardColors(
            if (selected) {
                // Selected rows get a translucent red fill and attention stroke; unselected rows
                // are transparent with a divider stroke.
                R.color.crucio_trans_10_red
            } else {
                R.color.transparent
            },
            pressedColorRes = null,
            strokeColorRes = if (selected) {
                R.color.attention_color
            } else {
                R.color.divider_color
            }
        )
    }

    fun bind(keyProduct: KeyProduct, isSelected: Boolean) {
        binding.titleText.text = keyProduct.amount.toString()
        binding.valueText.text = "¥ ${PriceFormatter.format(keyProduct.price)}"
        // A bonus of zero or below hides the badge, though its text is still set.
        binding.rewardKeyView.visibility = if (keyProduct.bonus > 0L) {
            View.VISIBLE
        } else {
            View.GONE
        }
        binding.rewardKeyView.text = keyProduct.bonus.toString()

        // Both branches set visibility, so a recycled row never keeps a previous product's label.
        if (keyProduct.label.isNullOrEmpty()) {
            binding.labelView.visibility = View.GONE
        } else {
            binding.labelView.visibility = View.VISIBLE
            binding.labelView.text = keyProduct.label
        }
        setSelectedStyle(isSelected)
    }

    companion object {
        fun create(parent: ViewGroup): LiveRechargeKeyViewHolder {
            // Inflated unattached, since RecyclerView adds item views itself.
            val binding = ItemLiveRechargeKeyBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return LiveRechargeKeyViewHolder(binding)
        }
    }
}
