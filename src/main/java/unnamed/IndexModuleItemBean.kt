/*
 * Defines one serializable item record that kotlinx.serialization decodes from snake_case keys,
 * with every property defaulted so that absent keys still decode.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The class-level serial name replaces the Kotlin class name wherever a type name is written
 * during serialization; cate_color and cat_color are separate keys, each filling its own property.
 */
@Serializable
@SerialName("com.velvoto.crucio.data.index.IndexModuleItemBean")
data class IndexModuleItemBean(
    val uuid: String = "",
    val type: String = "",
    @SerialName("target_uuid") val targetUuid: String? = null,
    val text: String? = null,
    @SerialName("text_color") val textColor: String? = null,
    @SerialName("cate_color") val cateColor: String? = null,
    @SerialName("cat_color") val catColor: String? = null,
    @SerialName("background_color") val backgroundColor: String? = null,
    val title: String? = null,
    val name: String? = null,
    val desc: String? = null,
    @SerialName("image_uuid") val imageUuid: String? = null,
    val action: String? = null,
    @SerialName("login_required") val loginRequired: Boolean = false,
    val channel: String? = null,
    val data: String? = null,
    val slots: List<LuckyBoardBean> = emptyList(),
    val entrance: IndexEntrance? = null
)
