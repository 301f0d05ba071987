/*
 * Holds the follow-title item binding as a RecyclerView view holder and binds no data itself.
 */
package com.velvoto.crucio.feature.milerex.giving.adapter

import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemMilerexGivingFollowTitleBinding

class MilerexSearchFollowTitleViewHolder(binding: ItemMilerexGivingFollowTitleBinding) : RecyclerView.ViewHolder(binding.root) {
    companion object
}
