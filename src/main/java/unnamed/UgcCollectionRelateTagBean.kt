/*
 * Serializable title paired with tag names read from the JSON key tag_names; missing fields decode
 * as empty values.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velvoto.crucio.data.ugc.UgcCollectionRelateTagBean")
data class UgcCollectionRelateTagBean(
    val title: String = "",
    @SerialName("tag_names")
    val tagNames: List<String> = listOf()
)
