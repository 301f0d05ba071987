package com.velvoto.crucio.live.tools

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive
import li.etc.unicorn.AdSdkHolder

/**
 * The live feature's analytics events, and the texts of the chat's quick replies. Events name the
 * live room last entered ([updateRoomUuid]) when there is one.
 */
object LiveTools {
    private var roomUuid: String? = null

    /** The live room the user is in now (null for a session without a room). */
    fun updateRoomUuid(roomUuid: String?) {
        this.roomUuid = roomUuid
    }

    /** Time spent in an RTC room, reported every ten minutes and on leaving ([duration] in ms). */
    fun trackRoom(appId: String, liveRoomId: String?, liveUserId: String, duration: Long) {
        track("LiveRoomDuration", mapOf(
            "app_id" to JsonPrimitive(appId),
            "live_room_id" to JsonPrimitive(liveRoomId),
            "live_user_id" to JsonPrimitive(liveUserId),
            "duration" to JsonPrimitive(duration),
        ))
    }

    /** The host finished preparing and asked to start a live. */
    fun prepareLive() {
        track("LivePrepareDone", emptyMap())
    }

    /** Chat was opened with [userUuid] from a user card, in session [sessionUuid] (null outside one). */
    fun logChatClick(userUuid: String?, sessionUuid: String?) {
        track("LiveChatClick", mapOf(
            "user_uuid" to JsonPrimitive(userUuid),
            "session_uuid" to JsonPrimitive(sessionUuid),
        ))
    }

    /** A comment was sent in session [sessionUuid]. */
    fun onCommentSent(sessionUuid: String?) {
        track("LiveCommentSend", mapOf(
            "session_uuid" to JsonPrimitive(sessionUuid),
        ))
    }

    /** The live was shared with [userUuid]. */
    fun recordShareUser(userUuid: String, sessionUuid: String?) {
        track("LiveShareUser", mapOf(
            "user_uuid" to JsonPrimitive(userUuid),
            "session_uuid" to JsonPrimitive(sessionUuid),
        ))
    }

    /** Quick reply thanking [name] for a gift. */
    fun thanksMessage(name: String): String = "感谢 $name 的礼物"

    /** Quick reply welcoming [name] into the room. */
    fun welcomeMessage(name: String): String = "欢迎 $name 来到直播间"

    private fun track(eventName: String, properties: Map<String, JsonElement>) {
        val room = roomUuid?.let { mapOf("room_uuid" to JsonPrimitive(it)) }.orEmpty()
        AdSdkHolder.getInstance().trackEvent(eventName, room + properties)
    }
}
