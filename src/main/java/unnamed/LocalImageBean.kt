/*
 * Serializable record of a local image's file path, width and height, each with a default when
 * absent.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velvoto.crucio.data.internal.LocalImageBean")
data class LocalImageBean(
    val filePath: String = "",
    val width: Int = 0,
    val height: Int = 0,
)
