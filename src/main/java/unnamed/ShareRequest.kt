/*
 * Serializable share request in which every field has a default. Missing JSON keys therefore give
 * empty strings and a null wxMiniProgram, and toString prints the object as JsShareBean.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velvoto.crucio.base.jsbridge.data.JsShareBean")
data class ShareRequest(
    val type: String = "",
    val title: String = "",
    val desc: String = "",
    val link: String = "",
    val wxMiniProgram: JsShareWXMiniProgramBean? = null
) {
    override fun toString(): String =
        "JsShareBean(type=$type, title=$title, desc=$desc, link=$link, wxMiniProgram=$wxMiniProgram)"
}
