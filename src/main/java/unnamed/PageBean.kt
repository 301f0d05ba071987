package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field has a default, so missing JSON keys decode to empty values.
 */
@Serializable
@SerialName("com.velvoto.crucio.data.page.PageBean")
data class PageBean(
    val cursor: String = "",
    @SerialName("hasmore") val hasMore: Boolean = false,
    val list: List<String> = listOf()
) {
    /** The page's uuids under the name the moment and list readers use. */
    val uuids: List<String> get() = list
}

/** The name the page responses use for the same page envelope. */
typealias PageInfo = PageBean
