/*
 * Serializable pair of title and description text, each defaulting to an empty string.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velvoto.crucio.data.augc.create.AugcCreateStoryBillSvipTipBean")
data class AugcCreateStoryBillSvipTipBean(
    val title: String = "",
    val desc: String = ""
)
