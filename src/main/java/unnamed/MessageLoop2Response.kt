/*
 * Holds one message-loop payload of messages, their uuids, users, live sessions, AI characters and
 * live rooms, and each list defaults to empty when absent from the input. Through PageDataSource
 * it exposes users, AI characters, uuids and messages as its four item slots, while sessions and
 * rooms stay reachable only as properties.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velvoto.crucio.data.message.MessageLoop2Response")
data class MessageLoop2Response(
    @SerialName("flushall")
    val flushAll: Boolean = false,
    @SerialName("messages")
    val messageBeans: List<MessageBean> = emptyList(),
    @SerialName("message_uuids")
    val messageUuids: List<String> = emptyList(),
    @SerialName("users")
    val users: List<User> = emptyList(),
    @SerialName("live_sessions")
    val sessions: List<LiveSessionBean> = emptyList(),
    @SerialName("ai_characters")
    val aiCharacters: List<AiCharacter> = emptyList(),
    @SerialName("live_rooms")
    val rooms: List<LiveRoomBean> = emptyList(),
) : PageDataSource {
    // Serialized, but left out of equals, hashCode and toString
    var hasOlder: Boolean = false

    override fun getPrimaryItems(): List<User> = users

    override fun getSecondaryItems(): List<AiCharacter> = aiCharacters

    override fun getTertiaryItems(): List<String> = messageUuids

    override fun getExtraItems(): List<MessageBean> = messageBeans

    /**
     * Paging continuation comes from hasOlder, which is false unless the input or a caller sets
     * it.
     */
    override fun hasMore(): Boolean = hasOlder

}
