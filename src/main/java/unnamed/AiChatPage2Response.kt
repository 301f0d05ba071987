/*
 * Parses one AI chat list page: pages of chat ids, plus character and chat info lists.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Missing fields get empty defaults, except pinnedPage, which stays null.
 */
@Serializable
data class AiChatPage2Response(
    @SerialName("ai_chat_uuids")
    val page: PageBean = PageBean(),
    @SerialName("pinned_ai_chat_uuids")
    val pinnedPage: PageBean? = null,
    @SerialName("ai_characters")
    val aiCharacters: List<AiCharacterBean> = emptyList(),
    @SerialName("ai_chat_infos")
    val chatInfos: List<AiChatInfo2Bean> = emptyList(),
)
