/*
 * Single-row adapter that shows the add tile for UGC collections and calls the constructor's
 * callback when the tile is tapped.
 */
package com.velvoto.crucio.feature.profile.detail.adapter.horizontalstory

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.R

class HorizontalUgcCollectionAddAdapter(private val ugcCollectionAddClickListener: () -> Unit) : RecyclerView.Adapter<UgcHorizontalAddViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UgcHorizontalAddViewHolder {
        return UgcHorizontalAddViewHolder.create(parent)
    }

    override fun onBindViewHolder(holder: UgcHorizontalAddViewHolder, position: Int) {
        // The listener is set again on each bind because holders can be recycled. getItemCount
        // fixes the count at exactly one.
        holder.itemView.setOnClickListener { ugcCollectionAddClickListener() }
    }

    override fun getItemViewType(position: Int): Int {
        return R.layout.item_profile_ugc_collection_add
    }

    override fun getItemCount(): Int {
        return 1
    }
}
