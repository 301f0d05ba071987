/*
 * Describes one banner slot for kotlinx serialization; any key absent from the input decodes to
 * its declared default value.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velvoto.crucio.data.opslot.BannerBean")
data class BannerBean(
    val action: String? = null,
    @SerialName("image_uuid")
    val imageUuid: String = "",
    // 是否需要登录
    @SerialName("login_required")
    val loginRequired: Boolean = false,
)
