package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 剧情评论组合数据
 */
@Serializable
@SerialName("com.velvoto.crucio.data.discuss.DiscussComposite")
data class DiscussComposite(
    val discuss: DiscussBean,
    var user: UserBean,
    val role: RoleBean? = null,
    val fansBadgeUuid: String? = null,
    val storyComposite: StoryComposite? = null,
)
