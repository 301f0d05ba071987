/*
 * Serializable batch-unlock offer holding a uuid, a story count (JSON key story_count), a price
 * and a discount, each defaulting to empty or zero.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velvoto.crucio.data.batchunlock.BatchUnlockBean")
data class BatchUnlockBean(
    val uuid: String = "",
    @SerialName("story_count") val storyCount: Int = 0,
    val price: Long = 0,
    val discount: Int = 0,
)
