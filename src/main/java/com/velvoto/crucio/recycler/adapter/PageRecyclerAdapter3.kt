/*
 * A paging adapter base that adds tracking data on top of BasePageAdapter. When applyData runs
 * with reset true and tracking is active (real TrackData and session support on), a fresh session
 * from a lazily created SessionProvider goes into the track data before the base class applies the
 * data. Appended pages keep the current session. session2 reads that session back.
 */
package com.velvoto.crucio.recycler.adapter

import androidx.recyclerview.widget.RecyclerView
import analytics2.withSubTitle
import com.velvoto.crucio.tools.track.EmptyTrackData
import com.velvoto.crucio.tools.track.SessionProvider
import com.velvoto.crucio.tools.track.TrackData
import li.etc.paging.pageloader3.adapter.BasePageAdapter
import unnamed.ValueHolder

abstract class PageRecyclerAdapter3<T, VH : RecyclerView.ViewHolder> : BasePageAdapter<T, VH>() {
    private var trackData: TrackData = EmptyTrackData
    private val sessionProviderLazy = lazy { SessionProvider() }
    /**
     * Defaults to true, while setupTrackData sets it to false unless true is passed.
     */
    private var hasSessionProvider: Boolean = true

    val session2: String?
        get() = getTrackData().session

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

    override fun applyData(compositeData: ValueHolder<*>, reset: Boolean) {
        if (reset && hasTrackSession()) {
            // The session is in place before super.applyData binds the reset page.
            getTrackData().putSession(sessionProviderLazy.value.newSession())
        }
        super.applyData(compositeData, reset)
    }

    fun getSessionProvider(): SessionProvider {
        return sessionProviderLazy.value
    }

    open fun getTrackData(): TrackData {
        return trackData
    }
}
