/*
 * Serializable record of a title, url and login flag, each empty or false when its key is absent.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velvoto.crucio.data.others.ActionBean")
data class ActionBean(val title: String = "",
                      val url: String = "",
                      @SerialName("login_required") val loginRequired: Boolean = false)
