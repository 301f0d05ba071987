/*
 * A paging footer with one layout for every state: binding shows the loading indicator while
 * loading and a retry view on error, and customColor tints both when the holder is created.
 */
package com.velvoto.crucio.ui.recyclerview.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.velvoto.crucio.databinding.ItemPagingLoadstateViewBinding
import unnamed.ClickListenerHolder

class PagingFooterLoadStateAdapter(
    private val customColor: Int? = null, val retry: () -> Unit,
) : LoadStateAdapter<RecyclerView.ViewHolder>() {
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, loadState: LoadState) {
        // The cast holds because onCreateViewHolder only creates PagingFooterViewHolder.
        val b = (holder as PagingFooterViewHolder).binding
        // Other states change nothing; the base LoadStateAdapter shows the footer only for Loading
        // and Error by default.
        when (loadState) {
            is LoadState.Loading -> {
                b.loadingView.visibility = View.VISIBLE
                b.retryView.visibility = View.GONE
            }

            is LoadState.Error -> {
                b.loadingView.visibility = View.GONE
                b.retryView.visibility = View.VISIBLE
                b.retryView.setOnClickListener(ClickListenerHolder(this, 26.toByte()))
            }
            else -> {}
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, loadState: LoadState): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val holder = PagingFooterViewHolder(ItemPagingLoadstateViewBinding.inflate(inflater, parent))
        // Tinted once here, so recycled holders keep the color without rebinding it.
        customColor?.let {
            holder.binding.loadingView.setColor(it)
            holder.binding.retryView.setTextColor(it)
        }
        return holder
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        val lp = holder.itemView.layoutParams
        // Spans all columns in a staggered grid; other layout managers are left alone.
        if (lp is StaggeredGridLayoutManager.LayoutParams) {
            lp.isFullSpan = true
        }
    }
}
