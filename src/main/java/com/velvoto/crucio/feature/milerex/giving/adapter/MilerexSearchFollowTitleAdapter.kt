/*
 * Supplies one fixed title row from the follow-title layout. Binding only casts the holder and
 * sets no data, so the row looks the same every time.
 */
package com.velvoto.crucio.feature.milerex.giving.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemMilerexGivingFollowTitleBinding

class MilerexSearchFollowTitleAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount() = 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemMilerexGivingFollowTitleBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return MilerexSearchFollowTitleViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast fails fast if a holder of another type reaches this adapter.
        holder as MilerexSearchFollowTitleViewHolder
    }
}
