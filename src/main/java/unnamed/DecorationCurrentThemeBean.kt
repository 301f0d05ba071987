/*
 * Holds a deserialized theme state: the current theme UUID and a list of decoration items.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Keys missing from the payload fall back to an empty string and an empty list.
 */
@Serializable
data class DecorationCurrentThemeBean(
    @SerialName("current_app_theme_item_uuid") val currentAppThemeUuid: String = "",
    val items: List<DecorationItemBean> = emptyList()
)
