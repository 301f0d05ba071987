/*
 * Shows user search results as a paged list, binding each row through SearchResultUserViewHolder
 * with a click handler built from this adapter and the item. checkUserUpdate applies fresh user
 * data to rows already in the list by matching uuids.
 */
package com.velvoto.crucio.feature.search.searchresult.adapter

import android.util.SparseArray
import android.view.ViewGroup
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.ui.recyclerview.adapter.PageRecyclerDiffAdapter3
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import unnamed.CallbackDispatcher
import unnamed.ClickDispatcher2
import unnamed.UserBean

internal class SearchResultUserAdapter : PageRecyclerDiffAdapter3<UserBean, RecyclerView.ViewHolder>() {
    var userCallback: CallbackDispatcher? = null

    override fun createConcatConfig(): ConcatAdapter.Config = ConcatAdapter.Config.DEFAULT

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return SearchResultUserViewHolder.create(parent)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val userViewHolder = holder as SearchResultUserViewHolder
        val item = getItem(position)
        userViewHolder.bind(item)
        userViewHolder.itemView.setOnClickListener(ClickDispatcher2(this, item, 14.toByte()))
    }

    /**
     * Returns the launched Job, so the caller can cancel or await the update.
     */
    fun checkUserUpdate(users: Map<String, UserBean>): Job {
        return launch {
            // The scan runs on workerDispatcher2. withContext then resumes in the launching
            // context before store.updateItems receives the result.
            val updateList = withContext(workerDispatcher2) {
                val map = SparseArray<UserBean>()
                // Keys are list positions. With data [A, B, C] and a map holding only B's uuid,
                // the result is {1: new B}. Users that are not in the list are ignored, and an
                // empty map gives an empty update.
                getData().withIndex().forEach {
                    val user = users[it.value.uuid]
                    if (user != null) {
                        map.put(it.index, user)
                    }
                }
                map
            }
            store.updateItems(updateList, null)
        }
    }
}
