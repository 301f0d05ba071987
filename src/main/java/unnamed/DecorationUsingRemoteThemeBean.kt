/*
 * Holds a remote decoration theme's id, resource URL and version for kotlinx serialization.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Absent keys decode to their defaults, so version falls back to 1.
 */
@Serializable
@SerialName("com.velvoto.crucio.data.decoration.internal.DecorationUsingRemoteThemeBean")
data class DecorationUsingRemoteThemeBean(
    val uuid: String = "",
    @SerialName("resource_url")
    val resourceUrl: String = "",
    val version: Int = 1
)
