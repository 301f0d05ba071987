/*
 * A load-state footer for the paging loader that uses the vertical variants of the error and
 * progress layouts and offers no color override. Error states map to the vertical network-error
 * layout and every other state to the vertical progress layout. The layout id is the view type, so
 * getViewTypeFor and createLoadStateViewHolder must agree. Binding is empty because the rows hold
 * no per-state data. Inside a StaggeredGridLayoutManager, either row spans all columns.
 */
package com.velvoto.crucio.recycler.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.velvoto.crucio.R
import unnamed.LoadState3 as LoadState
import li.etc.paging.pageloader3.adapter.LoadStateAdapter

class VerticalLoadStateAdapter : LoadStateAdapter<ViewHolder>() {
    class VerticalLoadStateViewHolder(itemView: View) : ViewHolder(itemView)

    /**
     * A LoadStateError returns item_vertical_network_error; a loading or any other state returns
     * item_vertical_indeterminate_progress.
     */
    override fun getViewTypeFor(loadState: LoadState): Int {
        if (loadState is LoadState.LoadStateError) {
            return R.layout.item_vertical_network_error
        }
        return R.layout.item_vertical_indeterminate_progress
    }

    override fun bindLoadState(holder: ViewHolder, loadState: LoadState) {
        // no op
    }

    override fun createLoadStateViewHolder(parent: ViewGroup, loadState: LoadState): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        if (loadState is LoadState.LoadStateError) {
            val itemView = inflater.inflate(R.layout.item_vertical_network_error, parent, false)
            return VerticalLoadStateViewHolder(itemView)
        } else {
            val itemView = inflater.inflate(R.layout.item_vertical_indeterminate_progress, parent, false)
            return VerticalLoadStateViewHolder(itemView)
        }
    }

    override fun onViewAttachedToWindow(holder: ViewHolder) {
        super.onViewAttachedToWindow(holder)

        // 启动占满列
        val lp = holder.itemView.layoutParams
        // Only staggered grid params have isFullSpan; other layout managers keep their own params.
        if (lp != null && lp is StaggeredGridLayoutManager.LayoutParams) {
            when (holder.itemViewType) {
                // Matching on view type limits full span to the two footer layouts this adapter
                // inflates.
                R.layout.item_vertical_network_error, R.layout.item_vertical_indeterminate_progress -> lp.isFullSpan = true
            }
        }
    }
}
