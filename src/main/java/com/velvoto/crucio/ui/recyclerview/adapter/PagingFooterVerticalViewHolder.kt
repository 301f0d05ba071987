/*
 * Holds the vertical load-state footer binding so the adapter can reach its loading and retry
 * views.
 */
package com.velvoto.crucio.ui.recyclerview.adapter

import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemPagingLoadstateVerticalViewBinding

class PagingFooterVerticalViewHolder(val binding: ItemPagingLoadstateVerticalViewBinding) : RecyclerView.ViewHolder(binding.rootView)
