/*
 * Serializable image record; absent fields decode to defaults: empty uuid, sizes of -1.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
data class ImageBean(
    val uuid: String = "",
    val height: Int = -1,
    val width: Int = -1,
)
