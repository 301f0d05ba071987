/*
 * Holds the inflated title-row binding and has no bind logic of its own.
 */
package com.velvoto.crucio.ui.milerex.giving.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemMilerexGivingFollowTitleBinding

class MilerexSearchFollowTitleViewHolder(
    val binding: ItemMilerexGivingFollowTitleBinding
) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        fun create(parent: ViewGroup): MilerexSearchFollowTitleViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            // attachToRoot is false because RecyclerView adds the row to its parent itself. The
            // parent is still passed so the layout's root layout params are resolved.
            val binding = ItemMilerexGivingFollowTitleBinding.inflate(layoutInflater, parent, false)
            return MilerexSearchFollowTitleViewHolder(binding)
        }
    }
}
