/*
 * Serializable image and deeplink pair under an explicit serial name; an absent deeplink decodes
 * as DeeplinkBean().
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velvoto.crucio.data.opslot.OpSlot2Bean")
data class OpSlot2Bean(
    val image: ImageBean,
    val deeplink: DeeplinkBean = DeeplinkBean()
)
