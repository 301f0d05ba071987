/*
 * Serializable female and male sub-tag relation lists, read from JSON keys female and male, and
 * left empty when a key is missing.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velvoto.crucio.data.ugc.UgcSubTagRelationOriginalBean")
data class UgcSubTagRelationOriginalBean(
    // 女生标签
    @SerialName("female")
    val females: List<UgcSubTagRelationItemBean> = emptyList(),
    // 男生标签
    @SerialName("male")
    val males: List<UgcSubTagRelationItemBean> = emptyList(),
)
