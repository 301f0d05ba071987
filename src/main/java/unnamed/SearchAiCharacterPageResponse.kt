/*
 * Decodes one page of AI character search results, with every key falling back to a default when
 * absent.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velvoto.crucio.data.search.SearchAiCharacterPageResponse")
data class SearchAiCharacterPageResponse(
    @SerialName("ai_character_uuids")
    val page: PageBean = PageBean(),

    @SerialName("ai_characters")
    val aiCharacters: List<AiCharacterBean> = emptyList(),

    @SerialName("users")
    val users: List<UserBean> = emptyList(),
)
