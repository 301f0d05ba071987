package com.velvoto.crucio.feature.contribute.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import li.etc.paging.common.SimpleDiffAdapter
import unnamed.DimenUtils

/**
 * Column width is computed once per adapter from the gap passed in, so every cell in the grid
 * shares one width.
 */
class ContributeHistoryPhotoAdapter(gridSpace: Int) : SimpleDiffAdapter<String, RecyclerView.ViewHolder>() {
    // Three columns in a 480dp width, minus 20dp margins on both sides and two grid gaps
    val itemWidth = ((DimenUtils.dpToPx(480) - ((DimenUtils.dpToPx(20) shl 1)) - (gridSpace shl 1)) / 3f).toInt()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Each holder gets the same itemWidth, e.g. at density 2 with gridSpace 20: (960 - 80 -
        // 40) / 3 = 280 px.
        return ContributeHistoryPhotoViewHolder.inflate(parent, itemWidth)
    }

    /**
     * The cast holds only because onCreateViewHolder creates nothing but this holder type.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ContributeHistoryPhotoViewHolder).bind(differ.getItem(position))
    }
}
