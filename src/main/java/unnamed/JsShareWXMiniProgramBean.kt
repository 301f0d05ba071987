/*
 * Serializable data for sharing a mini program; both fields have defaults, so decoding accepts
 * input that lacks either one.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velvoto.crucio.base.jsbridge.data.JsShareWXMiniProgramBean")
data class JsShareWXMiniProgramBean(
    /** 用户跳转小程序之后，所看到的页面路径*/
    val path: String = "",
    /** 用户跳转小程序之后，所看到的预览图*/
    val thumbImage: String? = null
)
