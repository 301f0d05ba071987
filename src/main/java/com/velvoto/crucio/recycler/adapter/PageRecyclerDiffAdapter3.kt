package com.velvoto.crucio.recycler.adapter

import androidx.recyclerview.widget.RecyclerView
import analytics2.withSubTitle
import com.velvoto.crucio.tools.track.EmptyTrackData
import com.velvoto.crucio.tools.track.SessionProvider
import com.velvoto.crucio.tools.track.TrackData
import li.etc.paging.pageloader3.adapter.BasePageDiffAdapter
import li.etc.paging.common.PageComposite
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

/**
 * By default, diffs run on Dispatchers.Default and results are applied on Dispatchers.Main. Tests
 * or callers can swap either one.
 */
abstract class PageRecyclerDiffAdapter3<T, VH : RecyclerView.ViewHolder>(
    override val mainDispatcher: CoroutineDispatcher = Dispatchers.Main,
    override val workerDispatcher: CoroutineDispatcher = Dispatchers.Default
) : BasePageDiffAdapter<T, VH>() {
    private var trackData: TrackData = EmptyTrackData
    private val sessionProvider by lazy { SessionProvider() }
    private var hasSessionProvider: Boolean = true

    /**
     * The session changes only on reset and before super is called, so the diffed list that
     * replaces the old one is tracked under the new session. The returned Job comes from super and
     * may be null.
     */
    override fun submitComposite(compositeData: PageComposite<List<T>>, reset: Boolean): Job? {
        if (reset && hasTrackSession()) {
            // 重置 session 为新的值
            getTrackData().putSession(sessionProvider.newSession())
        }
        return super.submitComposite(compositeData, reset)
    }

    fun getSessionProvider(): SessionProvider {
        return sessionProvider
    }

    open fun getTrackData(): TrackData {
        return trackData
    }

    val session3: String
        get() = getTrackData().session

    /**
     * Both real track data and the session flag are required. setupTrackData clears the flag
     * unless it is passed true.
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
