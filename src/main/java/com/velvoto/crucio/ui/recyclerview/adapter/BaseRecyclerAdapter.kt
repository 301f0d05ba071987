/*
 * Keeps the adapter's rows in items and swaps them whole through replaceItems, which first starts
 * a new tracking session when tracking data is set and autoSession is on.
 */
package com.velvoto.crucio.ui.recyclerview.adapter

import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.tools.track.SessionProvider
import unnamed.EmptyTrackData
import unnamed.ParamsBuilder

@Suppress("UNUSED")
abstract class BaseRecyclerAdapter<T, VH : RecyclerView.ViewHolder> : RecyclerView.Adapter<VH>() {
    val items = ArrayList<T>()

    val sessionProvider = lazy { SessionProvider() }
    protected var trackInfo: ParamsBuilder = EmptyTrackData.d
    var autoSession = true


    /**
     * auto defaults to false, so a call without it turns automatic sessions off even though the
     * field starts true.
     */
    fun setTrackInfo(ok: ParamsBuilder, session: String? = null, auto: Boolean = false) {
        trackInfo = ParamsBuilder(ok, session)
        autoSession = auto
    }

    @Synchronized
    open fun replaceItems(collection: Collection<T>?) {
        if (trackInfo !is EmptyTrackData && autoSession) {
            trackInfo.putSessionUuid(sessionProvider.value.newSession())
        }

        items.clear()
        // A null or empty collection leaves the list empty.
        if (!collection.isNullOrEmpty()) {
            items.addAll(collection)
        }

        notifyDataSetChanged()
    }

    /** [replaceItems] under the name some screens call. */
    fun setItems(collection: Collection<T>?) = replaceItems(collection)
}
