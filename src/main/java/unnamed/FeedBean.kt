/*
 * Serializable feed item pairing a type string, empty by default, with optional JSON data.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

@Serializable
@SerialName("com.velvoto.crucio.data.feed.FeedBean")
data class FeedBean(
    val data: JsonObject? = null,
    val type: String = "",
)
