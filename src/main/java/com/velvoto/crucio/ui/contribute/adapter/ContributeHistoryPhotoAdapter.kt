/*
 * Shows image UUIDs as a three-column photo grid. The cell width is computed once when the adapter
 * is attached to a RecyclerView. It is kept in itemWidth and handed to each new view holder, so
 * binding only passes the UUID for the position.
 */
package com.velvoto.crucio.ui.contribute.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import density.DensityUtils
import screen.ScreenUtils
import li.etc.paging.common.SimpleDiffAdapter

class ContributeHistoryPhotoAdapter(private val gridSpace: Int) : SimpleDiffAdapter<String, ContributeHistoryPhotoViewHolder>() {
    /**
     * Stays 0 until onAttachedToRecyclerView runs, and every holder created afterwards reuses the
     * value.
     */
    private var itemWidth = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContributeHistoryPhotoViewHolder {
        return ContributeHistoryPhotoViewHolder.Factory.create(parent, itemWidth)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Three columns: screen width minus both side margins and the two gaps between columns
        val screenWith = ScreenUtils.getScreenSize(recyclerView.context).width
        val margin = DensityUtils.dp(20) * 2
        val gap = gridSpace * 2
        // Example: screen 1080 px, dp(20) giving 60 and gridSpace 10 gives (1080 - 120 - 20) / 3 =
        // 313.33, truncated to 313.
        itemWidth = ((screenWith - margin - gap) / 3f).toInt()
    }

    override fun onBindViewHolder(holder: ContributeHistoryPhotoViewHolder, position: Int) {
        val item = getItem(position)
        holder.bindImage(item)
    }
}
