package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// 搜索响应
@Serializable
@SerialName("com.velvoto.crucio.data.search.SearchResponse")
data class SearchResponse(
    @SerialName("user_uuids") val userPage: PageBean = PageBean(),
    @SerialName("remark_user_uuids") val remarkUserPage: PageBean = PageBean(),
    @SerialName("tag_uuids") val tagPage: PageBean = PageBean(),
    @SerialName("collection_uuids") val collectionPage: PageBean = PageBean(),
    @SerialName("ai_character_uuids") val aiCharacterPage: PageBean = PageBean(),

    val users: List<UserBean> = emptyList(),
    val tags: List<TagBean> = emptyList(),
    val collections: List<Collection2Bean> = emptyList(),
    @SerialName("ai_characters") val aiCharacters: List<AiCharacterBean> = emptyList(),

    @SerialName("act_video_promotion_collection_uuid") val actVideoPromotionCollectionUuid: String? = null,
    @SerialName("jump_to_collection") val jumpToCollection: Boolean = false,
    @SerialName("jump_to_ai_character") val jumpToAiCharacter: Boolean = false
)
