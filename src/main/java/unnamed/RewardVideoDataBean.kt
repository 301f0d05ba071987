/*
 * Serializable record where a missing extra decodes to null and a missing id to empty.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
data class RewardVideoDataBean(
    val extra: String? = null,
    val id: String = ""
)
