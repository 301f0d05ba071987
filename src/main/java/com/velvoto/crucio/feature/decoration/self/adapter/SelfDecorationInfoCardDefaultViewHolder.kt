/*
 * Holds the default info-card binding, which the single-card adapter creates for the
 * "info_card_widget" key and fills on bind.
 */
package com.velvoto.crucio.feature.decoration.self.adapter

import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemSelfDecorationInfoCardDefaultBinding

class SelfDecorationInfoCardDefaultViewHolder(val binding: ItemSelfDecorationInfoCardDefaultBinding) : RecyclerView.ViewHolder(binding.root) {
    companion object
}
