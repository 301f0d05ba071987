/*
 * Holds an ItemPagingLoadstateViewBinding so callers can reach its views; the companion object is
 * empty.
 */
package com.velvoto.crucio.ui.recyclerview.adapter

import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemPagingLoadstateViewBinding

class PagingFooterViewHolder(val binding: ItemPagingLoadstateViewBinding) : RecyclerView.ViewHolder(binding.rootView) {

    companion object
}
