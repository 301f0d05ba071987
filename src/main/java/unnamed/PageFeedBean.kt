/*
 * Serializable feed page with a paging cursor and a hasmore flag. Every field has a default when
 * absent.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velvoto.crucio.data.page.PageFeedBean")
data class PageFeedBean(
    val cursor: String = "",
    @SerialName("hasmore")
    val hasMore: Boolean = false,
    val list: List<FeedBean> = emptyList()
)
