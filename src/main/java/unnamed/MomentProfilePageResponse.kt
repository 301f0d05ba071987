package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

/**
 * Decodes a moment profile page: topPage reads the "top_user_moment_uuids" key, and JsonNames also
 * accepts "user_moment_uuids", "tag_moment_uuids" or "moment_uuids". Every field has a default, so
 * missing keys yield empty lists or a default PageInfo rather than failing decoding.
 */
@Serializable
@SerialName("com.velvoto.crucio.data.moment.MomentProfilePageResponse")
data class MomentProfilePageResponse(
    @SerialName("top_user_moment_uuids")
    @JsonNames("user_moment_uuids", "tag_moment_uuids", "moment_uuids")
    val topPage: PageInfo = PageInfo(),
    override val collections: List<Collection2> = emptyList(),
    override val moments: List<Moment> = emptyList(),
    override val stories: List<Story> = emptyList(),
    override val xstories: List<XStory> = emptyList(),
    override val users: List<User> = emptyList(),
    override val xusers: List<XUser> = emptyList(),
    @SerialName("story_comments") override val storyComments: List<Comment> = emptyList(),
    @SerialName("c_discussions") override val discusses: List<CDiscussion> = emptyList(),
    @SerialName("collection_roles") override val roles: List<CollectionRole> = emptyList(),
    @SerialName("ai_characters") override val aiCharacters: List<AiCharacter> = emptyList(),
    @SerialName("story_highlights") override val highlights: List<HighlightItem> = emptyList(),
    override val videos: List<Video> = emptyList(),
    override val page: PageInfo = PageInfo(),
) : MomentPageData
