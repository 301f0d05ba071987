/*
 * Decodes a limit map of string keys to integers and an is_svip flag; missing fields give an empty
 * map and false.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velvoto.crucio.data.ugc.UgcCharacterLimitInfo")
data class UgcCharacterLimitInfo(
    @SerialName("limit")
    val limitMap: Map<String, Int> = emptyMap(),

    @SerialName("is_svip")
    val isSvip: Boolean = false,
)
