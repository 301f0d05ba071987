/*
 * Supplies the loading and error rows for a paging list: errors get the error layout and every
 * other state the loading layout, each tinted with forceColor when set. The layout ids double as
 * view types, which is how onViewAttachedToWindow recognises these rows.
 */
package com.velvoto.crucio.ui.recyclerview.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.velvoto.crucio.R
import com.velvoto.theme.loading.LoadingView
import li.etc.paging.pageloader3.adapter.LoadStateAdapter
import unnamed.LoadState3

class CommonLoadStateAdapter(val forceColor: Int? = null) : LoadStateAdapter<RecyclerView.ViewHolder>() {
    class LoadStateViewHolder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * Empty because each state's row is fully set up when it is created.
     */
    override fun bindLoadState(holder: RecyclerView.ViewHolder, loadState: LoadState3) {

    }

    override fun createLoadStateViewHolder(parent: ViewGroup, type: LoadState3): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val color = forceColor
        val view = if (type is LoadState3.LoadStateError) {
            // The layout root must be a TextView for the cast below; for the loading layout it
            // must be a LoadingView.
            val view = inflater.inflate(R.layout.item_loadstate_error_view, parent, false)
            if (color != null) {
                (view as TextView).setTextColor(color)
            }
            view
        } else {
            val view = inflater.inflate(R.layout.item_loadstate_loading_view, parent, false)
            if (color != null) {
                (view as LoadingView).setColor(color)
            }
            view
        }
        return LoadStateViewHolder(view)
    }

    /**
     * Returns the layout id, so each state kind gets its own pooled holder.
     */
    override fun getViewTypeFor(type: LoadState3): Int {
        return if (type is LoadState3.LoadStateError) {
            R.layout.item_loadstate_error_view
        } else {
            R.layout.item_loadstate_loading_view
        }
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        val lp = holder.itemView.layoutParams
        // In a staggered grid these rows span all columns instead of taking one cell.
        if (lp != null && lp is StaggeredGridLayoutManager.LayoutParams) {
            if (holder.itemViewType == R.layout.item_loadstate_loading_view ||
                    holder.itemViewType == R.layout.item_loadstate_error_view) {
                lp.isFullSpan = true
            }
        }
    }
}
