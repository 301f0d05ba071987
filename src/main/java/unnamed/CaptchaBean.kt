/*
 * Serializable captcha payload holding a mobile number and the image captcha path, both defaulting
 * to empty.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velvoto.crucio.data.others.CaptchaBean")
data class CaptchaBean(
    val mobile: String = "",
    @SerialName("image_captcha_path")
    val imageCaptchaPath: String = ""
)
