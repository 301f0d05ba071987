/*
 * Serializable card record with status, type, creation and expiry times and optional source text
 * and collection; snake_case JSON keys map through SerialName, and every property has a default,
 * so missing keys still decode.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velvoto.crucio.data.cards.CardBean")
data class CardBean(
    val uuid: String = "",
    val status: String = "",
    val name: String = "",
    val type: String = "",
    @SerialName("create_time")
    val createTime: Long = 0,

    @SerialName("expire_time")
    val expireTime: Long = 0,

    @SerialName("source_text")
    val sourceText: String? = null,
    @SerialName("collection_uuid")
    val collectionUuid: String? = null
) {
    companion object {
        /**
         * Shared array of feature key strings, reachable without a CardBean instance.
         */
        val featureKeys = arrayOf(
            "story_free",
            "specified_collection_story_free",
            "user_rename",
            "svip_experience",
            "milerex",
            "ai_chat"
        )
    }
}
