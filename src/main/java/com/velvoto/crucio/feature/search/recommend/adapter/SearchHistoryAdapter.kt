package com.velvoto.crucio.feature.search.recommend.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import kotlinx.coroutines.Job
import li.etc.paging.common.SimpleDiffAdapter
import unnamed.SearchHistoryCallback

/**
 * The search history keywords; a tap searches the keyword, the delete icon removes it (both through
 * the page's [SearchHistoryCallback]). Rows are keyed by the keyword itself.
 */
class SearchHistoryAdapter(private val callback: SearchHistoryCallback) : SimpleDiffAdapter<String, SearchHistoryViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = SearchHistoryViewHolder.create(parent)

    override fun onBindViewHolder(holder: SearchHistoryViewHolder, position: Int) {
        val keyword = getItem(position)
        holder.bind(keyword, callback.removeClickListener)
        holder.itemView.setOnClickListener { callback.itemClickListener(keyword) }
    }

    override fun getItemCallback(): DiffUtil.ItemCallback<String> {
        return object : DiffUtil.ItemCallback<String>() {
            override fun areItemsTheSame(oldItem: String, newItem: String): Boolean = oldItem == newItem

            override fun areContentsTheSame(oldItem: String, newItem: String): Boolean = oldItem == newItem
        }
    }

    /** Replaces the shown keywords; the job ends once the list is committed. */
    fun submitItems(keywords: List<String>): Job = submitList(keywords)

    /** The keywords as currently shown. */
    fun getKeywords(): List<String> = currentList
}
