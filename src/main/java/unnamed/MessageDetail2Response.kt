/*
 * Decodes a message-detail payload and serves it as a PageDataSource: users, AI characters,
 * message UUIDs and messages become the primary, secondary, tertiary and extra items, and hasOlder
 * signals more pages. Only current_message_thread_uuid is required, and every list defaults to
 * empty.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The class-level SerialName replaces the descriptor name, which polymorphic decoding uses as the
 * type discriminator.
 */
@Serializable
@SerialName("com.velvoto.crucio.data.message.MessageDetail2Response")
data class MessageDetail2Response(
    @SerialName("current_message_thread_uuid")
    val messageThreadUuid : String,
    @SerialName("message_threads")
    val messageThreads : List<MessageThreadBean> = emptyList(),
    val xusers : List<XUser> = emptyList(),
    @SerialName("hasolder")
    val hasOlder : Boolean = false,
    @SerialName("messages")
    val messageBeans : List<MessageBean> = emptyList(),
    @SerialName("message_uuids")
    val messageUuids : List<String> = emptyList(),
    val users : List<User> = emptyList(),
    @SerialName("live_sessions")
    val sessions : List<LiveSessionBean> = emptyList(),
    @SerialName("ai_characters")
    val aiCharacters : List<AiCharacter> = emptyList(),
    @SerialName("live_rooms")
    val rooms : List<LiveRoomBean> = emptyList(),
) : PageDataSource {
    override fun getPrimaryItems(): List<User> {
        return users
    }

    override fun getSecondaryItems(): List<AiCharacter> {
        return aiCharacters
    }

    override fun getTertiaryItems(): List<String> {
        return messageUuids
    }

    override fun getExtraItems(): List<MessageBean> {
        return messageBeans
    }

    /**
     * This is false when the hasolder key is absent.
     */
    override fun hasMore(): Boolean {
        return hasOlder
    }
}
