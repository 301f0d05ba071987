package app.story

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** A small tag shown on a story card (XStoryBean.subscript): its text and the colour it is drawn in. */
@Serializable
data class StorySubscript(
    val text: String = "",
    @SerialName("font_rgba")
    val fontRgba: String = "",
) {
    /** The adaptation badges read the text colour under this name. */
    val textColor: String
        get() = fontRgba
}
