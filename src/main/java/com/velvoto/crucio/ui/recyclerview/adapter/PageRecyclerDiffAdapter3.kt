/*
 * A BasePageDiffAdapter whose coroutine dispatchers come from the constructor, defaulting to Main
 * and Default, and which starts a new tracking session before each clear-all submit when tracking
 * data is set and sessions are on.
 */
package com.velvoto.crucio.ui.recyclerview.adapter

import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.tools.track.SessionProvider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import li.etc.paging.pageloader3.adapter.BasePageDiffAdapter
import unnamed.EmptyTrackData
import unnamed.ParamsBuilder
import unnamed.ValueHolder

@Suppress("UNUSED")
abstract class PageRecyclerDiffAdapter3<T : Any, VH : RecyclerView.ViewHolder>(
    val mainDispatcher2: CoroutineDispatcher = Dispatchers.Main,
    val workerDispatcher2: CoroutineDispatcher = Dispatchers.Default
) : BasePageDiffAdapter<T, VH>() {
    protected var trackInfo: ParamsBuilder = EmptyTrackData.d
    val sessionProvider = lazy { SessionProvider() }
    var sessionEnabled = true

    /**
     * auto defaults to false, so setting track info without it stops new sessions.
     */
    fun setTrackInfo(ok: ParamsBuilder, session: String? = null, auto: Boolean = false) {
        trackInfo = ParamsBuilder(ok, session)
        sessionEnabled = auto
    }

    final override fun getMainDispatcher(): CoroutineDispatcher {
        return mainDispatcher2
    }

    final override fun getWorkerDispatcher(): CoroutineDispatcher {
        return workerDispatcher2
    }

    /**
     * The session uuid is stored before the data goes to the base, whose Job is returned as is.
     */
    override fun submitData(data: ValueHolder<*>, clearAll: Boolean): Job {
        if (clearAll && trackInfo !is EmptyTrackData && sessionEnabled) {
            trackInfo.putSessionUuid(sessionProvider.value.newSession())
        }
        return super.submitData(data, clearAll)
    }

    companion object {
        const val NONE = 0
    }
}
