package com.velvoto.crucio.live.rtc2

/** The mic volume the RTC engine reports for one user in a room. */
data class SeatVolume(val uuid: String, val volume: Int) {
    val userUuid: String get() = uuid

    /** Any audible volume counts as talking; the seat shows its sound wave while it lasts. */
    val isTalking: Boolean get() = volume > 0
}
