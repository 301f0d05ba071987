package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/// 开屏
@Serializable
@SerialName("com.velvoto.crucio.data.ad.SplashKdBean")
data class SplashKdBean(
    val uuid: String = "",
    val expires: Long = 0L,
    @SerialName("android_image_url")
    val imageUrl: String = "",
    val duration: Int = 0,
    val action: String? = null,
    @SerialName("allow_skip")
    val allowSkip: Boolean = false,
    @SerialName("show_ad_icon")
    val showAdIcon: Boolean = false,
    @SerialName("is_full_screen")
    val fullscreen: Boolean = false
)
