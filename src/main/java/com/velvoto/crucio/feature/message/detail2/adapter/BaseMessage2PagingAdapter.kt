/*
 * Base list adapter for message rows: subclasses only bind items, while this class reports read
 * positions, tracks the RecyclerView it is attached to and passes list changes on to registered
 * listeners. After each list change it posts LoadStateNotifier to the RecyclerView, which hands
 * its pending load state, if any, to every load-state listener. Load states are also exposed as a
 * StateFlow that starts with refresh loading, prepend not at its end and append at its end.
 */
package com.velvoto.crucio.feature.message.detail2.adapter

import androidx.paging.LoadState
import androidx.paging.LoadStates
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asExecutor
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import unnamed.PositionListener
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicReference

abstract class BaseMessage2PagingAdapter<T : Any, VH : RecyclerView.ViewHolder>(
    diffCallback: DiffUtil.ItemCallback<T>
) : ListAdapter<T, VH>(diffCallback) {
    var positionListener: PositionListener? = null

    var recyclerView: RecyclerView? = null

    val loadStatesFlow = MutableStateFlow(
        LoadStates(
            LoadState.Loading, // refresh
            LoadState.NotLoading(false), // prepend
            LoadState.NotLoading(true), // append
        )
    )
    val loadStates = loadStatesFlow.asStateFlow()
    val loadStateListeners = CopyOnWriteArrayList<((LoadState) -> Unit)>()
    val currentListListeners = CopyOnWriteArrayList<AsyncListDiffer.ListListener<T>>()

    /**
     * Each read through getItem, including the one in onBindViewHolder, reports the position to
     * positionListener; peekItem reads without that report.
     */
    override fun getItem(position: Int): T {
        val item = super.getItem(position)

        positionListener?.onPositionChanged(position)

        return item
    }

    /**
     * Payloads are ignored, so a partial rebind repeats the full bind.
     */
    override fun onBindViewHolder(holder: VH, position: Int, payloads: List<Any>) {
        val item = getItem(position)
        bindItem(item, holder, position)
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        onBindViewHolder(holder, position, emptyList())
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        this.recyclerView = null
    }

    override fun onCurrentListChanged(previousList: List<T>, currentList: List<T>) {
        for (listener in currentListListeners) {
            listener.onCurrentListChanged(previousList, currentList)
        }

        // Posting runs the notifier later on the main thread instead of inside the differ
        // callback; with no attached RecyclerView nothing is sent.
        recyclerView?.post { loadStateNotifier.run() }
    }

    override fun onViewAttachedToWindow(holder: VH) {
        super.onViewAttachedToWindow(holder)
        // Holders not yet tied to an adapter position report NO_POSITION and are skipped.
        val i = holder.bindingAdapterPosition
        if (i != RecyclerView.NO_POSITION) {
            positionListener?.onPositionChanged(i)
        }
    }

    fun peekItem(position: Int): T = super.getItem(position)

    abstract fun bindItem(item: T, viewHolder: VH, position: Int)

    val loadStateNotifier = LoadStateNotifier()

    inner class LoadStateNotifier : Runnable {
        // run reads the latest pendingState each time and notifies no one while it is null.
        val pendingState = AtomicReference<LoadState?>(null)

        override fun run() {
            pendingState.get()?.let { state ->
                for (listener in loadStateListeners) {
                    listener.invoke(state)
                }
            }
        }
    }

    companion object {
        val mainExecutor: Executor = Dispatchers.Main.asExecutor()
    }
}
