/*
 * Holds a loading row's progress and status views and keeps the row no shorter than the height
 * given by the caller.
 */
package com.velvoto.crucio.recycler.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dalrilor.fusion.R

class LoadingViewHolder(itemView: View, miniHeight: Int) : RecyclerView.ViewHolder(itemView) {
    val progressBar: View = itemView.findViewById(R.id.progress_bar)
    val statusView: View = itemView.findViewById(R.id.status_view)

    init {
        itemView.minimumHeight = miniHeight
    }
}
