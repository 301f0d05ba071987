package unnamed

import kotlinx.serialization.Serializable

/**
 * What a web page shares: the title, link and description that OpenSharePanelCollector and ShareCollector hand to
 * the share dialog / share request. Missing keys decode as "".
 */
@Serializable
data class ShareBean(
    val title: String = "",
    val url: String = "",
    val description: String = "",
)
