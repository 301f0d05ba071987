/*
 * Adapter with exactly one row, a fixed title created by
 * MilerexSearchFollowTitleViewHolder.create. Binding is empty because the row shows nothing that
 * depends on its position.
 */
package com.velvoto.crucio.ui.milerex.giving.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class MilerexSearchFollowTitleAdapter : RecyclerView.Adapter<MilerexSearchFollowTitleViewHolder>() {

    override fun getItemCount(): Int {
        return 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MilerexSearchFollowTitleViewHolder {
        return MilerexSearchFollowTitleViewHolder.create(parent)
    }

    override fun onBindViewHolder(holder: MilerexSearchFollowTitleViewHolder, position: Int) {
    }
}
