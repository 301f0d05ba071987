package com.velvoto.crucio.live.rtc2

/** What the RTC room tells the live session about itself (see Rtc2RoomManager.RoomEventHandler). */
sealed class RoomEvent {
    /** The live ended. */
    data object EndEvent : RoomEvent()

    /** The room of session [roomId] was left because of an error; [targetId] is the tip to show, if any. */
    data class MessageEvent(val roomId: String, val targetId: String?) : RoomEvent()

    /** The room of session [roomId] was left while still active and should be entered again. */
    data class ActiveEvent(val roomId: String) : RoomEvent()
}
