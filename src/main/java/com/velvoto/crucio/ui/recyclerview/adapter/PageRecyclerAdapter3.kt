/*
 * A BasePageAdapter that starts a new tracking session before each clear-all load, reusing one
 * lazily created SessionProvider.
 */
package com.velvoto.crucio.ui.recyclerview.adapter

import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.tools.track.SessionProvider
import li.etc.paging.pageloader3.adapter.BasePageAdapter
import unnamed.EmptyTrackData
import unnamed.ValueHolder

@Suppress("UNUSED")
abstract class PageRecyclerAdapter3<T, VH : RecyclerView.ViewHolder> : BasePageAdapter<T, VH>() {
    protected val trackInfo = EmptyTrackData.d
    private val sessionProvider = lazy { SessionProvider() }
    protected val sessionEnabled = true

    /**
     * Routes into applyData, so the session step runs once whichever entry the base calls; both
     * are final to keep it that way.
     */
    final override fun submitData(data: ValueHolder<*>, clearAll: Boolean) {
        applyData(data, clearAll)
    }

    final override fun applyData(data: ValueHolder<*>, clearAll: Boolean) {
        if (clearAll && trackInfo !is EmptyTrackData && sessionEnabled) {
            trackInfo.putSessionUuid(sessionProvider.value.newSession())
        }
        super.applyData(data, clearAll)
    }

    companion object {
        const val NONE = 0
    }
}
