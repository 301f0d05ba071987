/*
 * Footer adapter for the pageloader3 list that picks one of two layouts by load state: the error
 * layout for LoadStateError and the loading layout for every other state. The layout resource id
 * doubles as the view type, so getViewTypeFor, createLoadStateViewHolder and
 * onViewAttachedToWindow all test for the same two cases. bindLoadState does nothing, which leaves
 * each inflated layout exactly as declared.
 */
package com.velvoto.crucio.ui.recyclerview.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.velvoto.crucio.R
import li.etc.paging.pageloader3.adapter.LoadStateAdapter
import unnamed.LoadState3

class VerticalLoadStateAdapter : LoadStateAdapter<RecyclerView.ViewHolder>() {

    override fun getViewTypeFor(loadState: LoadState3): Int {
        return if (loadState is LoadState3.LoadStateError) {
            R.layout.item_loadstate_vertical_error_view
        } else {
            R.layout.item_loadstate_vertical_loading_view
        }
    }

    override fun bindLoadState(holder: RecyclerView.ViewHolder, loadState: LoadState3) {
    }

    override fun createLoadStateViewHolder(parent: ViewGroup, loadState: LoadState3): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // This must make the same choice as getViewTypeFor, so each view type always gets the
        // layout whose id it carries.
        return if (loadState is LoadState3.LoadStateError) {
            LoadStateViewHolder(inflater.inflate(R.layout.item_loadstate_vertical_error_view, parent, false))
        } else {
            LoadStateViewHolder(inflater.inflate(R.layout.item_loadstate_vertical_loading_view, parent, false))
        }
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        val params = holder.itemView.layoutParams
        if (params != null && params is StaggeredGridLayoutManager.LayoutParams) {
            val viewType = holder.itemViewType
            // Checking the view type limits full span to the two footer layouts, so any other
            // holder passed here keeps its single column.
            if (viewType == R.layout.item_loadstate_vertical_loading_view || viewType == R.layout.item_loadstate_vertical_error_view) {
                params.isFullSpan = true
            }
        }
    }

    /**
     * Plain holder that keeps no child view references, matching the empty bindLoadState.
     */
    class LoadStateViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
