package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 首页头部运营位
 */
@Serializable
@SerialName("com.velvoto.crucio.data.opslot.HomeHeaderOpSlotBean")
data class HomeHeaderOpSlotBean(
    val id: String = "",
    val action: String = "",
    @SerialName("login_required")
    val loginRequired: Boolean = false,
    // 动态图标
    @SerialName("dynamic_icon_url")
    val dynamicIconUrl: String? = null,
    // 静态图标
    @SerialName("static_icon_url")
    val staticIconUrl: String = "",
    val alert: MessageAlertInfo? = null,
)
