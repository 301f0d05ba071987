/*
 * A serializable tab descriptor with title, type and value, each defaulting to an empty string,
 * plus three shared preset instances.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velvoto.crucio.data.ai.AiIndexCategoryBean")
data class AiIndexCategoryBean(
    val title: String = "",
    val type: String = "",
    val value: String = ""
) {
    companion object {
        @JvmField
        val INTERNAL_MOMENT = AiIndexCategoryBean("广场", "internal_moment")

        @JvmField
        val RECOMMEND = AiIndexCategoryBean("推荐", "index_tab", "recommend")

        @JvmField
        val SELECTED = AiIndexCategoryBean("精选", "index_tab", "selected")
    }
}
