/*
 * Serializable tip payload whose four text fields are all nullable with null defaults, so a
 * missing JSON key leaves that field null.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velvoto.crucio.data.ugc.UgcSubmitCongestionTipBean")
data class UgcSubmitCongestionTipBean(
    val title: String? = null,
    val desc: String? = null,
    @SerialName("image_url")
    val imageUrl: String? = null,
    @SerialName("button_text")
    val buttonText: String? = null,
)
