/*
 * Serializable category holding an optional icon url, a name and a list of sub-tag names.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * If a key is missing, the icon url decodes as null, the name as an empty string and the sub-tags
 * as an empty list.
 */
@Serializable
@SerialName("com.velvoto.crucio.data.discovery.DiscoveryCategoryBean")
data class DiscoveryCategoryBean(
    @SerialName("icon_url")
    val iconUrl: String? = null,

    val name: String = "",

    @SerialName("sub_tag_names")
    val subTagNames: List<String> = listOf()
)
