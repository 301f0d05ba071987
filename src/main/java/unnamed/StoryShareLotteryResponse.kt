/*
 * Serializable lottery result for a shared story. Each field has a default, so a missing key
 * decodes to zero, false or empty text.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velvoto.crucio.data.share.StoryShareLotteryResponse")
data class StoryShareLotteryResponse(
    val amount: Int = 0,
     val won: Boolean = false,
    @SerialName("lost_title")
    val lostTitle: String = "",
     @SerialName("lost_desc")
    val lostDesc: String = ""
)
