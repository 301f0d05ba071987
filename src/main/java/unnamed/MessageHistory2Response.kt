/*
 * Decodes one page of message history from JSON, with every field defaulting to false or an empty
 * list so that absent keys still decode. Through PageDataSource it exposes users, AI characters,
 * message uuids and message beans as its primary, secondary, tertiary and extra items.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velvoto.crucio.data.message.MessageHistory2Response")
data class MessageHistory2Response(
    @SerialName("hasolder")
    val hasOlder: Boolean = false,
    @SerialName("messages")
    val messageBeans: List<MessageBean> = emptyList(),
    @SerialName("message_uuids")
    val messageUuids: List<String> = emptyList(),
    @SerialName("users")
    val users: List<UserBean> = emptyList(),
    @SerialName("live_sessions")
    val sessions: List<LiveSessionBean> = emptyList(),
    @SerialName("ai_characters")
    val aiCharacters: List<AiCharacterBean> = emptyList(),
    @SerialName("live_rooms")
    val rooms: List<LiveRoomBean> = emptyList(),
) : PageDataSource {
    override fun getPrimaryItems() = users
    override fun getSecondaryItems() = aiCharacters
    override fun getTertiaryItems() = messageUuids
    override fun getExtraItems() = messageBeans

    /**
     * Paging stops when the response lacks the hasolder key, since hasOlder then defaults to
     * false.
     */
    override fun hasMore(): Boolean = hasOlder
}
