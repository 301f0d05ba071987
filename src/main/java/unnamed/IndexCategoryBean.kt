/*
 * Holds one index category decoded from JSON, with snake_case keys mapped to camel-case properties
 * and a default for each absent key.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
@SerialName("com.velvoto.crucio.data.index.IndexCategoryBean")
data class IndexCategoryBean(
    @JvmField val uuid: String = "",
    @JvmField val name: String = "",
    @SerialName("track_name")
    @JvmField val trackName: String? = null,
    @SerialName("feeds_count")
    @JvmField val feedsCount: Int = 0,
    @JvmField val badge: String? = null,
    @SerialName("selected_color")
    @JvmField val selectedColor: String? = null,
    @SerialName("gradient_bg_color")
    @JvmField val gradientBgColor: Map<Int, String> = emptyMap()
) {
    /**
     * checked and pair are skipped by serialization, so each decode resets them to false and null.
     */
    @Transient
    var checked: Boolean = false

    @Transient
    var pair: Pair<*, *>? = null
}
