package app.story

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import unnamed.GradientBean

/** A small tag shown on a story card (XStoryBean.subscript): its text and the colour it is drawn in. */
@Serializable
data class StorySubscript(
    val text: String = "",
    @SerialName("font_rgba")
    val fontRgba: String = "",
) {
    /** Background gradient of the tag; when present its start colour is painted over [color]. */
    @SerialName("gradient")
    val gradient: GradientBean? = null

    /** Flat background colour of the tag, used when there is no gradient. */
    @SerialName("background_rgba")
    val color: String = ""

    /** The adaptation badges read the text colour under this name. */
    val textColor: String
        get() = fontRgba
}
