/*
 * Describes a button's title, subtitle, label, colors, gradient map, action and login requirement
 * for kotlinx.serialization; snake_case JSON keys map through @SerialName, and every field has a
 * default, so absent keys decode to empty strings, an empty map or false.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velvoto.crucio.data.profile.MilerexButtonInfo")
data class MilerexButtonInfo(
    val title: String = "",
    val subtitle: String = "",
    @SerialName("button_text")
    val buttonText: String = "",
    @SerialName("title_color")
    val titleColor: String = "",
    @SerialName("subtitle_color")
    val subtitleColor: String = "",
    @SerialName("button_text_color")
    val buttonTextColor: String = "",
    @SerialName("button_bg_color")
    val buttonBgColor: String = "",
    @SerialName("gradient_bg_color")
    val gradientBgColor: Map<Int, String> = emptyMap(),
    val action: String = "",
    @SerialName("login_required")
    val loginRequired: Boolean = false,
)
