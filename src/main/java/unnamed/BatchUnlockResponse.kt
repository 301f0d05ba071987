/*
 * Kotlin-serializable response for a batch unlock, with a product list and an optional alert.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velvoto.crucio.data.batchunlock.BatchUnlockResponse")
data class BatchUnlockResponse(
    val products: List<BatchUnlockBean> = emptyList(),
    val alert: MessageAlertInfo? = null
)
