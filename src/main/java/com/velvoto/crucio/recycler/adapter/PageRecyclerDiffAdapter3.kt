/*
 * A diffing paging adapter base that carries tracking data. submitData with reset true renews the
 * TrackData session from a lazily made SessionProvider when tracking is active. It then hands the
 * data to BasePageDiffAdapter, which gets the main and worker dispatchers given here, and returns
 * its Job. Submits without reset keep the existing session, and session3 exposes whichever session
 * is current.
 */
package com.velvoto.crucio.recycler.adapter

import androidx.recyclerview.widget.RecyclerView
import analytics2.withSubTitle
import com.velvoto.crucio.tools.track.EmptyTrackData
import com.velvoto.crucio.tools.track.SessionProvider
import com.velvoto.crucio.tools.track.TrackData
import li.etc.paging.pageloader3.adapter.BasePageDiffAdapter
import unnamed.ValueHolder
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

abstract class PageRecyclerDiffAdapter3<T : Any, VH : RecyclerView.ViewHolder>(
    mainDispatcher: CoroutineDispatcher = Dispatchers.Main,
    workerDispatcher: CoroutineDispatcher = Dispatchers.Default
) : BasePageDiffAdapter<T, VH>(mainDispatcher, workerDispatcher) {
    private var trackData: TrackData = EmptyTrackData
    private val sessionProviderLazy = lazy { SessionProvider() }
    /**
     * True by default, but setupTrackData sets it from its own argument, which defaults to false.
     */
    private var hasSessionProvider: Boolean = true

    override fun submitData(compositeData: ValueHolder<*>, reset: Boolean): Job {
        // The session is put before super.submitData starts its diff work, so it is already
        // current when the base class begins.
        if (reset && hasTrackSession()) {
            // 重置 session 为新的值
            getTrackData().putSession(sessionProviderLazy.value.newSession())
        }
        return super.submitData(compositeData, reset)
    }

    fun getSessionProvider(): SessionProvider {
        return sessionProviderLazy.value
    }

    open fun getTrackData(): TrackData {
        return trackData
    }

    val session3: String?
        get() = getTrackData().session

    /**
     * Renewal needs both conditions: EmptyTrackData, or hasSessionProvider set false, disables it.
     */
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
