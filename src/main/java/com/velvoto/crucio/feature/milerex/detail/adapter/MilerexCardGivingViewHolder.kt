/*
 * Holds one product-card binding and switches its look between selected and unselected; create
 * inflates the card layout without attaching it to the parent.
 */
package com.velvoto.crucio.feature.milerex.detail.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemMilerexCardGivingBinding
import com.velvoto.theme.R

class MilerexCardGivingViewHolder(val binding: ItemMilerexCardGivingBinding) : RecyclerView.ViewHolder(binding.root) {

    fun updateSelected(isSelected: Boolean) {
        // A selected card gets the gradient drawable and any other card a color resource as its
        // background.
        binding.root.setBackgroundResource(if (isSelected) {
            R.drawable.v5_bg_gradient_green_blue
        } else {
            R.color.fade_white_100_daynight_20
        })

        // The three text views are also marked selected, so any state-based styling on them
        // matches the card.
        binding.titleView.isSelected = isSelected
        binding.dealPriceView.isSelected = isSelected
        binding.displayPriceView.isSelected = isSelected
    }

    companion object {
        fun create(parent: ViewGroup): MilerexCardGivingViewHolder {
            return MilerexCardGivingViewHolder(ItemMilerexCardGivingBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }
    }
}
