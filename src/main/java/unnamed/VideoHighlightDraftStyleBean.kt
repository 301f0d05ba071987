/*
 * Pairs a style identifier with a display name, and toJson turns the identifier into a JSON value
 * except for the built-in INTERNAL_DEFAULT entry.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonPrimitive

@Serializable
@SerialName("com.velvoto.crucio.data.video_highlight_draft.VideoHighlightDraftStyleBean")
data class VideoHighlightDraftStyleBean(
    val style: String,
    val name: String = ""
) {
    companion object {
        @JvmField
        val defaultStyles = listOf(
            VideoHighlightDraftStyleBean("INTERNAL_DEFAULT", "默认")
        )
    }

    // The internal default style is sent as JSON null
    fun toJson(): JsonPrimitive = if (style != "INTERNAL_DEFAULT") {
        JsonPrimitive(style)
    } else {
        JsonNull
    }
}
