/*
 * Serializable tag relation pairing one top tag name with its sub-tag names; missing fields decode
 * as empty.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class UgcSubTagRelationItemBean(
    @SerialName("sub_tag_names")
    val subTagNames: List<String> = emptyList(),
    @SerialName("top_tag_name")
    val topTagName: String = "",
)
