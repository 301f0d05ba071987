package livemodel

import app.room.Channel
import app.room2.RoomComposite

/** The stage the live the user is in has reached, as LiveManager reports it through LiveViewModel. */
sealed class LiveEvent {
    /** No live yet. */
    data object Initial : LiveEvent()

    /** The session is being prepared (fetched and joined). */
    data object Preparing : LiveEvent()

    /** The user is in the live. */
    data object Streaming : LiveEvent()

    /** The live's room changed (name, cover, announcement...). */
    data class RefreshRoom(val room: Channel?) : LiveEvent()

    /** The live ended: by the host ([isHostEndType]) or for this viewer; [hostScore] is the host's score if known. */
    data class EndLive(
        val composite: RoomComposite,
        val isHostEndType: Boolean,
        val hostScore: Long?,
        val forceRefreshLive: Boolean,
    ) : LiveEvent()

    /** Preparing the live failed. */
    data class ErrorEvent(val error: Throwable) : LiveEvent()
}
