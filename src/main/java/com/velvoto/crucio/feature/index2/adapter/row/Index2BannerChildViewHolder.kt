package com.velvoto.crucio.feature.index2.adapter.row

import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemIndex2ModuleBannerChildBinding

/** One banner of the home banner row. */
class Index2BannerChildViewHolder(val binding: ItemIndex2ModuleBannerChildBinding) : RecyclerView.ViewHolder(binding.root)
