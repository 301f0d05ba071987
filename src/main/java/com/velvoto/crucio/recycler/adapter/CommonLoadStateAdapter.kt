/*
 * A footer adapter for the paging loader that shows a network-error row for error states and an
 * indeterminate progress row for every other state. The layout resource id doubles as the view
 * type, so getViewTypeFor and createLoadStateViewHolder must map each state to the same layout. An
 * optional forceColor is applied once at creation, to the error text or to the loading view's
 * color. Binding does nothing because the rows hold no per-state data. Inside a staggered grid,
 * either row spans all columns once attached.
 */
package com.velvoto.crucio.recycler.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.velvoto.crucio.R
import com.velvoto.theme.loading.LoadingView
import unnamed.LoadState3 as LoadState
import li.etc.paging.pageloader3.adapter.LoadStateAdapter

/**
 * When forceColor is null, the colors defined in the layouts are kept.
 */
class CommonLoadStateAdapter(private val forceColor: Int? = null): LoadStateAdapter<ViewHolder>() {
    class LoadStateViewHolder(itemView: View) : ViewHolder(itemView)

    override fun getViewTypeFor(loadState: LoadState): Int {
        if (loadState is LoadState.LoadStateError) {
            return R.layout.item_network_error
        }
        return R.layout.item_indeterminate_progress
    }

    override fun bindLoadState(holder: ViewHolder, loadState: LoadState) {
        // no op
    }

    override fun createLoadStateViewHolder(parent: ViewGroup, loadState: LoadState): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        // The local copy lets the compiler smart-cast it to a non-null Int below.
        val forceColor = forceColor
        if (loadState is LoadState.LoadStateError) {
            val itemView = inflater.inflate(R.layout.item_network_error, parent, false)
            if (forceColor != null) {
                // This assumes the error layout's root is a TextView; any other root would throw
                // ClassCastException.
                itemView as TextView
                itemView.setTextColor(forceColor)
            }
            return LoadStateViewHolder(itemView)
        } else {
            val itemView = inflater.inflate(R.layout.item_indeterminate_progress, parent, false)
            if (forceColor != null) {
                itemView as LoadingView
                itemView.setColor(forceColor)
            }
            return LoadStateViewHolder(itemView)
        }
    }

    override fun onViewAttachedToWindow(holder: ViewHolder) {
        super.onViewAttachedToWindow(holder)

        // 启动占满列
        val lp = holder.itemView.layoutParams
        // Only StaggeredGridLayoutManager params have isFullSpan, so other layout managers are
        // left untouched.
        if (lp != null && lp is StaggeredGridLayoutManager.LayoutParams) {
            when (holder.itemViewType) {
                R.layout.item_network_error, R.layout.item_indeterminate_progress -> lp.isFullSpan = true
            }
        }
    }
}
