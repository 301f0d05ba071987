package com.velvoto.crucio.live.rtc2

import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Changes in the RTC room's audio state, for the streaming screen to redraw from. Events carrying
 * Unit only say "read the state again" (from [Rtc2Repository]).
 */
object PlaybackEvents {
    /** The local mic was muted (true) or opened (false). */
    val localMicMuteEvent = MutableSharedFlow<Boolean>(extraBufferCapacity = 16)

    /** The local mic's volume. */
    val localMicVolumeEvent = MutableSharedFlow<Int>(extraBufferCapacity = 16)

    /** The background music's player state or track changed. */
    val musicPlayStateEvent = MutableSharedFlow<Unit>(extraBufferCapacity = 16)

    /** The set of remote users whose audio is muted changed. */
    val remoteMuteUserEvent = MutableSharedFlow<Unit>(extraBufferCapacity = 16)

    /** The remote users' volumes changed. */
    val remoteUserVolumeEvent = MutableSharedFlow<Unit>(extraBufferCapacity = 16)

    /** The live session (and with it the user's seat) changed. */
    val sessionEvent = MutableSharedFlow<Unit>(extraBufferCapacity = 16)

    private val roomEvents = MutableSharedFlow<RoomEvent>(extraBufferCapacity = 16)

    fun eventFlow(): MutableSharedFlow<RoomEvent> = roomEvents
}
