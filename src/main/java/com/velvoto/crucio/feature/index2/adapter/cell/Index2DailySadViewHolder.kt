/*
 * Wraps the daily module cell's view binding as a RecyclerView holder that implements
 * DetailViewsProvider. It adds no binding logic of its own.
 */
package com.velvoto.crucio.feature.index2.adapter.cell

import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemIndex2ModuleDailySadBinding
import unnamed.DetailViewsProvider

class Index2DailySadViewHolder(val binding: ItemIndex2ModuleDailySadBinding) : RecyclerView.ViewHolder(binding.root), DetailViewsProvider {
    companion object
}
