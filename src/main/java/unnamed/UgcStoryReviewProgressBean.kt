package unnamed

import kotlinx.serialization.SerialName

/**
 * 评审进度item实体类
 */
@kotlinx.serialization.Serializable
@SerialName("com.velvoto.crucio.data.ugc.UgcStoryReviewProgressBean")
data class UgcStoryReviewProgressBean(
    val completed: Boolean = false,
    val desc: kotlin.String = "",
    val icon_word: kotlin.String = "",
    val tips: kotlin.String = "",
    val title: kotlin.String = ""
)
