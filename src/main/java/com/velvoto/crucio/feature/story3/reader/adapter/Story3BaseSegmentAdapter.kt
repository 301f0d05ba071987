/*
 * A base list adapter for reader blocks that ties each submitted page to its paging load states
 * and passes on list-change notifications. submitPages gives the items to the ListAdapter's async
 * diff. Only once that diff is committed does it publish the page's load states and run the
 * caller's callback, so loadStates never runs ahead of the displayed list.
 */
package com.velvoto.crucio.feature.story3.reader.adapter

import androidx.paging.LoadState
import androidx.paging.LoadStates
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.feature.story3.reader.paging.Story3Pager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import unnamed.ReaderBlock
import java.util.concurrent.CopyOnWriteArrayList

abstract class Story3BaseSegmentAdapter<VH : RecyclerView.ViewHolder?>(config: DiffUtil.ItemCallback<ReaderBlock>) :
    ListAdapter<ReaderBlock, VH>(config) {
    /**
     * Until the first page arrives, refresh is Loading, while prepend and append are NotLoading
     * and have not reached their end.
     */
    val mutableLoadStates =
        MutableStateFlow<LoadStates?>(
            LoadStates(
                LoadState.Loading, LoadState.NotLoading(false), LoadState.NotLoading(false)
            )
        )
    val loadStates: StateFlow<LoadStates?> = mutableLoadStates.asStateFlow()
    val listListeners: CopyOnWriteArrayList<AsyncListDiffer.ListListener<ReaderBlock>> = CopyOnWriteArrayList()

    fun submitPages(pageData: Story3Pager.PageData, callback: (() -> Unit)?) {
        submitList(pageData.items) {
            mutableLoadStates.value = pageData.loadStates
            callback?.invoke()
        }
    }

    /**
     * Final so that subclasses cannot bypass the relay; each committed list change reaches every
     * registered listener, and the copy-on-write list tolerates listeners changing during
     * iteration.
     */
    final override fun onCurrentListChanged(previousList: MutableList<ReaderBlock>, currentList: MutableList<ReaderBlock>) {
        for (listener in listListeners) {
            listener.onCurrentListChanged(previousList, currentList)
        }
    }
}
