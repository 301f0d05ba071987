package li.etc.unicorn.events

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import unnamed.MainCoroutineScope

object UniExEvent {

    /**
     * With no replay, an emit made while no view is collecting is dropped.
     */
    val finishTrackFlow by lazy { MutableSharedFlow<Unit>() }

    fun finishTrackEvent() {
        MainCoroutineScope.launch {
            finishTrackFlow.emit(Unit)
        }
    }

    /** The same broadcast, under the name the trackers call. */
    fun finishTrack() = finishTrackEvent()
}
