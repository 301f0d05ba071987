/*
 * A RecyclerView adapter base that owns an items list and sends RecyclerView the matching change
 * notification on each replace, append or remove. Every mutator is synchronized on the adapter
 * instance. It also carries tracking data. When real TrackData is set and session support is on,
 * replaceItems puts a fresh session from a lazily created SessionProvider into it before swapping
 * the list. setupTrackData applies a sub title and sets whether sessions are renewed.
 */
package com.velvoto.crucio.recycler.adapter

import androidx.recyclerview.widget.RecyclerView
import analytics2.withSubTitle
import com.velvoto.crucio.tools.track.EmptyTrackData
import com.velvoto.crucio.tools.track.SessionProvider
import com.velvoto.crucio.tools.track.TrackData

abstract class BaseRecyclerAdapter<T, VH : RecyclerView.ViewHolder>() : RecyclerView.Adapter<VH>() {
    private var trackData: TrackData = EmptyTrackData
    private val sessionProviderLazy = lazy { SessionProvider() }
    /**
     * Starts true, so a plain setTrackData call enables renewal; setupTrackData turns it off
     * unless true is passed.
     */
    private var hasSessionProvider: Boolean = true

    @JvmField
    val items: MutableList<T> = ArrayList()
    @JvmField
    val lock: Any = Any()

    @Synchronized
    open fun replaceItems(contentList: Collection<T>?) {
        // Only a full replace starts a new session; addItem and addItems keep the current one.
        if (hasTrackSession()) {
            getTrackData().putSession(sessionProviderLazy.value.newSession())
        }
        items.clear()
        if (contentList?.isNotEmpty() == true) {
            items += contentList
        }
        notifyDataSetChanged()
    }

    @Synchronized
    open fun addItem(content: T): Boolean {
        // startSize is where the new item lands: with 3 items, the added one is at position 3.
        val startSize = items.size
        if (items.add(content)) {
            notifyItemInserted(startSize)
            return true
        }
        return false
    }

    @Synchronized
    open fun addItems(contentList: Collection<T>): Boolean {
        val startSize = items.size
        if (items.addAll(contentList)) {
            notifyItemRangeInserted(startSize, contentList.size)
            return true
        }
        return false
    }

    @Synchronized
    open fun removeItem(content: T): Boolean {
        val startSize = items.size
        val position = items.indexOf(content)
        if (items.remove(content)) {
            // A list that had one item is now empty, so a full refresh is sent instead of a single
            // removal.
            if (startSize > 1) {
                notifyItemRemoved(position)
            } else {
                notifyDataSetChanged()
            }
            return true
        }
        return false
    }

    fun getItem(position: Int): T? {
        // Positions at or past the end give null instead of throwing.
        return if (position < items.size) {
            items[position]
        } else {
            null
        }
    }

    fun getSessionProvider(): SessionProvider {
        return sessionProviderLazy.value
    }

    open fun getTrackData(): TrackData {
        return trackData
    }

    open fun isEmpty(): Boolean {
        return items.isEmpty()
    }

    fun countItems(): Int {
        return items.size
    }

    fun hasTrackSession(): Boolean {
        return getTrackData() !is EmptyTrackData && hasSessionProvider
    }

    open fun setTrackData(trackData: TrackData) {
        this.trackData = trackData
    }

    fun setupTrackData(trackData: TrackData, subTitle: String? = null, hasSessionProvider: Boolean = false) {
        setTrackData(trackData.withSubTitle(subTitle))
        this.hasSessionProvider = hasSessionProvider
    }
}
