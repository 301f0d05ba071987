package com.velvoto.crucio.live.rtc2

/**
 * One RTC room the app joins: the RTC room id, the user id and token to join it with, and the live
 * session it belongs to. The engine keeps one [Rtc2Repository] per RTC room id.
 */
abstract class RtcRoom {
    abstract fun roomId(): String

    abstract fun userId(): String

    abstract fun token(): String

    abstract fun sessionUuid(): String

    val rtcRoomId: String get() = roomId()

    /**
     * The room of a live session as the connection API gives it ([liveRoomId] is the live room's
     * uuid, null for a session without a room; [liveUserId] the session host's uuid).
     */
    class RtcJoinConfig(
        private val roomId: String,
        private val userId: String,
        private val token: String,
        private val sessionUuid: String,
        private val liveRoomId: String?,
        private val liveUserId: String,
    ) : RtcRoom() {
        override fun roomId(): String = roomId

        override fun userId(): String = userId

        override fun token(): String = token

        override fun sessionUuid(): String = sessionUuid

        fun liveRoomId(): String? = liveRoomId

        fun liveUserId(): String = liveUserId

        /** The RTC application the engine was created for. */
        fun appId(): String = Rtc2Engine.appId
    }
}
