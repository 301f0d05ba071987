/*
 * Keeps the inflated theme-item binding for a RecyclerView row, whose root becomes itemView, plus
 * an item width given at creation.
 */
package com.velvoto.crucio.feature.decoration.store.apptheme.page.adapter

import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemDecorationStoreAppThemeBinding

class DecorationStoreAppThemeViewHolder(
    val binding: ItemDecorationStoreAppThemeBinding,
    val itemWidth: Int,
) : RecyclerView.ViewHolder(binding.root) {
    companion object
}
