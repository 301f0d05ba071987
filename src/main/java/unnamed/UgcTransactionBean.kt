/*
 * Serializable record of one story change, holding an optional JSON delta and a version range.
 * Every field has a default, so missing keys still decode.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

@Serializable
@SerialName("com.velvoto.crucio.data.ugc.UgcTransactionBean")
data class UgcTransactionBean(
    val delta: JsonObject? = null,
    @SerialName("story_uuid")
    val storyUuid: String? = null,
    val type: Int = 0,
    @SerialName("from_version")
    val fromVersion: Int = 0,
    @SerialName("to_version")
    val toVersion: Int = 0,
)
