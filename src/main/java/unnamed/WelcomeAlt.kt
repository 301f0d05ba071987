package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

/**
 * The welcome guide variant the server picks for a new device: [type] names the variant ("C" opens
 * the WelcomeC2 screen) and [alt] carries that screen's own data, handed on to it unread.
 */
@Serializable
data class WelcomeAlt(
    @SerialName("type") val type: String? = null,
    @SerialName("alt") val alt: JsonObject? = null
) {
    /** The story the guide opens after the welcome screen (ui HomeFragment); key not confirmed by any reader. */
    @SerialName("jump_url")
    val jumpUrl: String? = null
}
