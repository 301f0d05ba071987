/*
 * Serializable bean for a daily entry: an optional gradient background, text and text colour as an
 * RGBA string, each null when absent from the input.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velvoto.crucio.data.storypage.dailysad.DailySadBean")
data class DailySadItem(
    @SerialName("background_gradient")
    val backgroundGradient: GradientBean? = null,
    val text: String? = null,
    @SerialName("text_rgba")
    val textRgba: String? = null
) {
    override fun toString(): String = "DailySadBean(backgroundGradient=$backgroundGradient, text=$text, textRgba=$textRgba)"
}
