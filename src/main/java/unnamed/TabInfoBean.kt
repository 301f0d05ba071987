/*
 * Serializable tab id and name.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Absent keys decode as empty strings.
 */
@Serializable
@SerialName("com.velvoto.crucio.data.others.TabInfoBean")
data class TabInfoBean(
    val id: String = "",
    val name: String = ""
)
