/*
 * Holds the footer row's view binding so the footer adapter can toggle its root visibility.
 */
package com.velvoto.crucio.feature.milerex.rank.adapter

import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemMilerexRankPageFooterBinding

class MilerexRankPageFooterViewHolder(val binding: ItemMilerexRankPageFooterBinding) : RecyclerView.ViewHolder(binding.root) {
    companion object
}
