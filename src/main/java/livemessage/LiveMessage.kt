package livemessage

import com.alibaba.fastjson.JSON
import com.velvoto.crucio.live.service.streaming.LiveStreamingRepository
import giftdata.Gift as GiftInfo
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.longOrNull
import livemodel.CoInvitationInfo
import nb.PkScoreResponse
import unnamed.JsonHolder
import unnamed.User
import unnamed.UserBean
import java.util.UUID

/**
 * A message of the live streaming socket. Each frame is a JSON object {"type": ..., "data": {...}};
 * [parse] turns it into one of the kinds below, and LiveManager acts on each kind.
 */
sealed class LiveMessage {

    /** The session changed; it is fetched again. */
    object RefreshSession : LiveMessage()

    /** The room changed; it is fetched again. */
    object RefreshRoom : LiveMessage()

    /** The streamers on the seats changed. */
    object RefreshStreamers : LiveMessage()

    /** The viewer's co-live permission changed. */
    object RefreshPermission : LiveMessage()

    /** The streamers of the PK changed. */
    object RefreshPkStreamers : LiveMessage()

    /** The PK buffs changed. */
    object RefreshBuff : LiveMessage()

    /** The host withdrew a co-live invitation. */
    object CoLiveCancel : LiveMessage()

    /** The host invites this viewer to co-live. */
    class CoLiveInvite(private val invite: CoInvitationInfo) : LiveMessage() {
        fun invite(): CoInvitationInfo = invite
    }

    /** A user entered the room; it is also shown as a room chat line. */
    class UserArrive(val user: User) : LiveMessage() {
        fun chat(): ChatMessage = ChatMessage(false, listOf(MessageContent.MentionContent(user), MessageContent.PlainContent(" 进入直播间")))
    }

    /** One chat line, of the room or (when [isWorld]) of the world channel. */
    class ChatMessage(
        val isWorld: Boolean,
        val contents: List<MessageContent>,
        val id: String = UUID.randomUUID().toString()
    ) : LiveMessage()

    /** A floating banner shown across the live screens. */
    class LiveFloatText(val text: String, val avatar: String?, val background: String?) : LiveMessage()

    /**
     * [count] of [giftInfo] sent by [user] to [receiver], shown as a banner for [duration] ms;
     * gifts of higher [priority] are shown first. [toUserScore] is the receiver's score after it.
     */
    class Gift(
        val user: User,
        val receiver: User,
        val giftInfo: GiftInfo,
        val count: Int,
        val duration: Long,
        val priority: Int,
        val toUserScore: Long
    ) : LiveMessage()

    /** [user] opened [box] for [receiver]; [gifts] are what came out of it. */
    class EffectEvent(
        val user: User,
        val receiver: User,
        val box: GiftInfo,
        val gifts: List<GiftInfo>,
        val toUserScore: Long
    ) : LiveMessage()

    /** A warning the platform sends to the host. */
    class WarningAlert(private val text: String) : LiveMessage() {
        fun text(): String = text
    }

    /** New PK scores. */
    class PkScore(val score: PkScoreResponse) : LiveMessage()

    /** A PK invitation from another room, queued until the host answers it. */
    class LiveMessageEntry(private val uuid: String) : LiveMessage() {
        fun uuid(): String = uuid
    }

    companion object {
        /**
         * The message in [jsonString], or null when it is not a live message this client knows, or
         * it belongs to another session than [repository]'s.
         */
        fun parse(repository: LiveStreamingRepository, jsonString: String): LiveMessage? {
            return try {
                val root = JsonHolder.json.parseToJsonElement(jsonString).jsonObject
                val data = root["data"] as? JsonObject ?: JsonObject(emptyMap())
                val sessionUuid = data.string("session_uuid")
                if (!sessionUuid.isNullOrEmpty() && sessionUuid != repository.sessionUuid) {
                    return null
                }
                when (root.string("type")) {
                    "refresh_session" -> RefreshSession
                    "refresh_room" -> RefreshRoom
                    "refresh_streamers" -> RefreshStreamers
                    "refresh_permission" -> RefreshPermission
                    "refresh_pk_streamers" -> RefreshPkStreamers
                    "refresh_buff" -> RefreshBuff
                    "co_live_cancel" -> CoLiveCancel
                    "co_live_invite" -> CoLiveInvite(JSON.parseObject(data.toString(), CoInvitationInfo::class.java))
                    "user_arrive" -> UserArrive(data.user("user") ?: return null)
                    "chat" -> ChatMessage(
                        data.bool("is_world"),
                        (data["contents"]?.jsonArray ?: emptyList()).mapNotNull { content(it) },
                        data.string("id") ?: UUID.randomUUID().toString()
                    )
                    "float_text" -> LiveFloatText(data.string("text").orEmpty(), data.string("avatar"), data.string("background"))
                    "gift" -> Gift(
                        user = data.user("user") ?: return null,
                        receiver = data.user("receiver") ?: return null,
                        giftInfo = data.gift("gift") ?: return null,
                        count = data["count"]?.jsonPrimitive?.intOrNull ?: 1,
                        duration = data["duration"]?.jsonPrimitive?.longOrNull ?: 0L,
                        priority = data["priority"]?.jsonPrimitive?.intOrNull ?: 0,
                        toUserScore = data["receiver_score"]?.jsonPrimitive?.longOrNull ?: 0L
                    )
                    "effect_event" -> EffectEvent(
                        user = data.user("user") ?: return null,
                        receiver = data.user("receiver") ?: return null,
                        box = data.gift("box") ?: return null,
                        gifts = (data["gifts"]?.jsonArray ?: emptyList()).map {
                            JsonHolder.json.decodeFromJsonElement(GiftInfo.serializer(), it)
                        },
                        toUserScore = data["receiver_score"]?.jsonPrimitive?.longOrNull ?: 0L
                    )
                    "warning" -> WarningAlert(data.string("text").orEmpty())
                    "pk_score" -> PkScore(JSON.parseObject(data.toString(), PkScoreResponse::class.java))
                    "pk_invite" -> LiveMessageEntry(data.string("uuid") ?: return null)
                    else -> null
                }
            } catch (e: Exception) {
                null
            }
        }

        private fun content(element: JsonElement): MessageContent? {
            val obj = element as? JsonObject ?: return null
            return when (obj.string("type")) {
                "text" -> MessageContent.TextContent(obj.string("text").orEmpty())
                "plain" -> MessageContent.PlainContent(obj.string("text").orEmpty())
                "mention" -> MessageContent.MentionContent(obj.user("user") ?: return null)
                "image" -> MessageContent.ImageContent(obj.string("image_uuid").orEmpty(), obj.bool("is_large"), obj.string("link"))
                "action" -> MessageContent.ActionContent(obj.string("text").orEmpty(), obj.string("action").orEmpty())
                "keyword" -> MessageContent.KeywordContent(obj.string("keyword").orEmpty())
                else -> null
            }
        }

        private fun JsonObject.string(key: String): String? = this[key]?.jsonPrimitive?.contentOrNull

        private fun JsonObject.bool(key: String): Boolean = this[key]?.jsonPrimitive?.booleanOrNull ?: false

        private fun JsonObject.user(key: String): User? =
            this[key]?.let { JsonHolder.json.decodeFromJsonElement(UserBean.serializer(), it) }

        private fun JsonObject.gift(key: String): GiftInfo? =
            this[key]?.let { JsonHolder.json.decodeFromJsonElement(GiftInfo.serializer(), it) }
    }
}
