/*
 * Holds one bound product row and switches its look between the selected and unselected styles.
 * The adapter calls updateSelectState on a full bind, and on a partial bind carrying the payload
 * constant declared here.
 */
package com.velvoto.crucio.feature.milerex.detail.adapter

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemMilerexDetailPayBinding
import com.velvoto.theme.R

class MilerexDetailPayViewHolder(
    val binding: ItemMilerexDetailPayBinding
) : RecyclerView.ViewHolder(binding.root) {
    companion object {
        /**
         * Payload value that the adapter passes to applyEdits and compares against in
         * onBindViewHolder to do a selection-only rebind.
         */
        const val MILEREX_DETAIL_PAY_CHANGE_SELECT = 11
    }

    /**
     * Selected rows get the gradient background with white title and price text and faded-white
     * struck price. Unselected rows get the faded background and theme text colours.
     */
    fun updateSelectState(selected: Boolean) {
        binding.root.setBackgroundResource(if (selected) R.drawable.v5_bg_gradient_green_blue else R.color.fade_white_100_daynight_20)
        binding.titleView.setTextColor(ContextCompat.getColor(binding.titleView.context, if (selected) com.velvoto.crucio.R.color.white else com.velvoto.theme.R.color.theme_text_100))
        binding.dealPriceView.setTextColor(ContextCompat.getColor(binding.dealPriceView.context, if (selected) com.velvoto.crucio.R.color.white else com.velvoto.theme.R.color.theme_text_100))
        binding.displayPriceView.setTextColor(ContextCompat.getColor(binding.displayPriceView.context, if (selected) li.etc.skycommons.R.color.fade_white_40 else com.velvoto.theme.R.color.theme_text_40))
    }
}
