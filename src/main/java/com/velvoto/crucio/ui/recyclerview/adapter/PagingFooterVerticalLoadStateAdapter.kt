/*
 * Footer item for a Paging 3 list that shows a loading view while the next page loads and a retry
 * view when loading fails, calling the supplied retry lambda on tap. onCreateViewHolder wraps the
 * inflated binding in PagingFooterVerticalViewHolder, onBindViewHolder switches the two views by
 * load state, and onViewAttachedToWindow stretches the footer across every column of a staggered
 * grid.
 */
package com.velvoto.crucio.ui.recyclerview.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.velvoto.crucio.databinding.ItemPagingLoadstateVerticalViewBinding

class PagingFooterVerticalLoadStateAdapter(val retry: () -> Unit) : LoadStateAdapter<RecyclerView.ViewHolder>() {
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, loadState: LoadState) {
        // The cast holds because onCreateViewHolder only returns PagingFooterVerticalViewHolder; a
        // holder of any other type would throw here.
        val viewHolder = holder as PagingFooterVerticalViewHolder
        val binding = viewHolder.binding

        when (loadState) {
            is LoadState.Loading -> {
                binding.loadingView.isVisible = true
                binding.retryView.isVisible = false
            }
            is LoadState.Error -> {
                binding.loadingView.isVisible = false
                binding.retryView.isVisible = true
                // Set on every error bind; the loading branch leaves the listener in place but
                // hides the view that carries it.
                binding.retryView.setOnClickListener { retry() }
            }
            else -> {
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, loadState: LoadState): RecyclerView.ViewHolder {
        val binding = ItemPagingLoadstateVerticalViewBinding.inflate(LayoutInflater.from(parent.context), parent)
        return PagingFooterVerticalViewHolder(binding)
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        val param = holder.itemView.layoutParams
        if (param != null && param is StaggeredGridLayoutManager.LayoutParams) {
            // Without full span the footer would take up a single column of a staggered grid.
            param.isFullSpan = true
        }
    }
}
