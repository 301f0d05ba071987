/*
 * Keeps the inflated tag binding so the adapter can set the tag name and click handler.
 */
package com.velvoto.crucio.feature.moment.component.tag

import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemMomentTagBinding

class MomentTagViewHolder(val binding: ItemMomentTagBinding) : RecyclerView.ViewHolder(binding.rootView) {

    companion object
}
