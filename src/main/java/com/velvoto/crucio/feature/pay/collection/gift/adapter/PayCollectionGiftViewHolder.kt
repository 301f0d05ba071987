/*
 * Renders one gift cell in the pay collection gift list: name, icon, an optional label, totals
 * scaled by the chosen count, and a selected or plain background. bind does the full pass. It
 * starts with bindPrice and ends with updateSelected, and either can also be called alone to
 * refresh only the totals or only the selection without reloading the image and text.
 */
package com.velvoto.crucio.feature.pay.collection.gift.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.R
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.databinding.ItemPayCollectionGiftBinding
import unnamed.DimenUtil
import unnamed.GiftBean

class PayCollectionGiftViewHolder(private val binding: ItemPayCollectionGiftBinding, private val horizontalSpace: Int) : RecyclerView.ViewHolder(binding.root) {
    private val imageSize = DimenUtil.dpToPx(56)

    init {
        // Each cell takes half the spacing on both sides, so two neighbours together leave the
        // full horizontalSpace between them. For example, 16 px gives 8 and 8, while an odd 15
        // gives 7 and 7 because of integer division.
        binding.root.updateLayoutParams<MarginLayoutParams> {
            leftMargin = horizontalSpace / 2
            rightMargin = horizontalSpace / 2
        }
    }

    fun bind(giftBean: GiftBean, giftCount: Int, isChecked: Boolean) {
        bindPrice(giftBean, giftCount)

        binding.nameView.text = giftBean.name()
        binding.imageView.setImageURI(ApiUrl.Image.getIconUrl(giftBean.imageUuid(), imageSize))

        binding.labelView.apply {
            if (giftBean.label().isNullOrEmpty()) {
                isVisible = false
            } else {
                text = giftBean.label()
                isVisible = true
            }
        }

        updateSelected(isChecked)
    }

    fun bindPrice(giftBean: GiftBean, giftCount: Int) {
        // Both totals are the unit value times giftCount, so a price of 30 with a count of 3 shows
        // "90".
        binding.priceView.text = "${giftBean.price() * giftCount}"
        binding.fanValueView.text = "+${giftBean.fanValue() * giftCount}粉丝值"
    }

    fun updateSelected(isChecked: Boolean) {
        if (isChecked) {
            binding.root.setBackgroundResource(R.drawable.bg_collection_donate_gift_selected)
            binding.selectedView.isVisible = true
        } else {
            binding.root.background = null
            // The view is made invisible rather than gone, so the check mark keeps its space and
            // the cell content does not shift when the selection toggles.
            binding.selectedView.isInvisible = true
        }
    }

    companion object {
        fun create(parent: ViewGroup, horizontalSpace: Int): PayCollectionGiftViewHolder {
            return PayCollectionGiftViewHolder(ItemPayCollectionGiftBinding.inflate(LayoutInflater.from(parent.context), parent, false), horizontalSpace)
        }
    }
}
