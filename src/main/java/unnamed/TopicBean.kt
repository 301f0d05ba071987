/*
 * Describes a topic read from snake_case JSON keys; every field has a default, so missing keys
 * decode to empty strings, nulls or false.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The class-level serial name only names the type descriptor, while field keys come from each
 * property's annotation or its own name.
 */
@Serializable
@SerialName("com.velvoto.crucio.data.storytopic.TopicBean")
data class TopicBean(
    @SerialName("banner_action")
    val bannerAction: BannerActionBean? = null,
    @SerialName("cover_uuid")
    val coverUuid: String = "",
    val name: String = "",
    val uuid: String = "",
    @SerialName("cover_dominant_color")
    val coverDominantColor: String = "",
    val desc: String? = null,
    @SerialName("full_desc")
    val fullDesc: String? = null,
    @SerialName("jump_banner_action_directly")
    val jumpBannerAction: Boolean = false
)
