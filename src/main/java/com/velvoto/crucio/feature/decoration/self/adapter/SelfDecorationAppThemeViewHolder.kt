/*
 * Holds an app-theme page item's binding together with an item width supplied by the caller.
 */
package com.velvoto.crucio.feature.decoration.self.adapter

import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemSelfDecorationAppThemePageBinding

class SelfDecorationAppThemeViewHolder(val binding: ItemSelfDecorationAppThemePageBinding, val itemWidth: Int) : RecyclerView.ViewHolder(binding.root) {
    companion object
}
