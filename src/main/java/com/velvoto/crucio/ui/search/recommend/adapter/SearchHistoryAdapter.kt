/*
 * Lists search-history strings, giving each row its string plus the delete callback and routing
 * row taps to onItemClick. reset submits a new list inside a Job from launchJob, and diffing
 * matches entries by string equality.
 */
package com.velvoto.crucio.ui.search.recommend.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import li.etc.paging.common.SimpleDiffAdapter
import kotlinx.coroutines.Job
import com.velvoto.crucio.feature.search.recommend.adapter.SearchHistoryViewHolder

class SearchHistoryAdapter : SimpleDiffAdapter<String, SearchHistoryViewHolder>() {
    var onItemClick: ((String) -> Unit)? = null
    var onDeleteClick: ((String) -> Unit)? = null

    private fun notifyItemClick(name: String, view: View) {
        onItemClick?.invoke(name)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = SearchHistoryViewHolder.create(parent)

    override fun onBindViewHolder(viewHolder: SearchHistoryViewHolder, position: Int) {
        val name = getItem(position)
        viewHolder.bind(name, onDeleteClick)
        // Set again on every bind so a recycled row reports its current string.
        viewHolder.itemView.setOnClickListener {
            notifyItemClick(name, it)
        }
    }

    override fun getItemCallback(): DiffUtil.ItemCallback<String> {
        return object : DiffUtil.ItemCallback<String>() {
            /**
             * With no separate id, identity and content both reduce to equality, so a changed
             * entry diffs as a remove plus an insert.
             */
            override fun areItemsTheSame(oldItem: String, newItem: String): Boolean = oldItem == newItem

            override fun areContentsTheSame(oldItem: String, newItem: String): Boolean = oldItem == newItem
        }
    }

    override fun reset(newList: List<String>): Job {
        return launchJob {
            submitListSuspend(newList)
        }
    }

    private suspend fun submitListSuspend(list: List<String>) = differ.submitList(list)
}
