package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 推荐用户列表响应
 */
@Serializable
@SerialName("com.velvoto.crucio.data.user.RecommendUserResponse")
data class RecommendUserResponse(
    @SerialName("recommend_user_uuids")
    val page: PageBean = PageBean(),
    @SerialName("user_stories_uuids")
    val userStoryUuids: Map<String, PageBean> = emptyMap(),
    @SerialName("user_total_click_counts")
    val userTotalClickCounts: Map<String, Long> = emptyMap(),
    val stories: List<StoryBean> = emptyList(),
    val collections: List<CollectionBean> = emptyList(),
    val users: List<UserBean> = emptyList(),
    val xusers: List<XUser> = emptyList()
)
